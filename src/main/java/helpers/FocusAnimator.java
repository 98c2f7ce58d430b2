package helpers;

import android.view.View;

public class FocusAnimator {
    public static void scale(View view, float scaleX, float scaleY) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(150).start();
    }
}
