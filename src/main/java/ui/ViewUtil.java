package ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales sizes laid out for a 1920 pixel wide screen to the screen the app runs on.
 */
public class ViewUtil {
    public static final float DESIGN_WIDTH = 1920f;

    public static float scale(View view) {
        return view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    /**
     * sizeFlags: 1 scales the width, 2 the height; paddingFlags: 1 the left and right padding, 2 the top and bottom.
     */
    public static void adjust(View view, int sizeFlags, int paddingFlags) {
        float scale = scale(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if ((sizeFlags & 1) != 0 && params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if ((sizeFlags & 2) != 0 && params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            view.setLayoutParams(params);
        }
        float h = (paddingFlags & 1) != 0 ? scale : 1f;
        float v = (paddingFlags & 2) != 0 ? scale : 1f;
        view.setPadding(Math.round(view.getPaddingLeft() * h), Math.round(view.getPaddingTop() * v),
                Math.round(view.getPaddingRight() * h), Math.round(view.getPaddingBottom() * v));
    }

    public static void adjustText(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale(textView));
    }
}
