package helpers;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class FocusAnimator {
    // an animator of its own: RecyclerView's item animations cancel the view's animate()
    public static void scale(View view, float scaleX, float scaleY) {
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY)).setDuration(150).start();
    }
}
