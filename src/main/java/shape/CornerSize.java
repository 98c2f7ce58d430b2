package shape;

import android.graphics.RectF;

// A corner size in pixels, no more than half the shorter side of the bounds.
public class CornerSize {
    public final float size;

    public CornerSize(float size) {
        this.size = size;
    }

    public float getCornerSize(RectF bounds) {
        return Math.min(size, Math.min(bounds.width(), bounds.height()) / 2);
    }
}
