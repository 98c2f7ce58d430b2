/*
 * A Glide transformation that paints the source through a shader into a rounded rectangle, with
 * the radius turned from dp into pixels once.
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

// Rounds the corners of a loaded image by a radius in dp.
public class ImageTransform extends BitmapTransformation {
    public final float radius;

    public ImageTransform(Context context, int radiusDp) {
        super(context);
        // At density 2.0, 8 dp gives a radius of 16 px.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // ARGB_8888 keeps the cut corners transparent, and the result has the source's size.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so Glide caches each rounding apart, for example
        // helpers.ImageTransform16.0.
        return getClass().getName() + radius;
    }
}
