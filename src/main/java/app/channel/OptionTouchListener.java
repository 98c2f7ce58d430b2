/*
 * Turns a finger lift on a source option into a DPAD_CENTER key-up for the list's callback.
 */
package app.channel;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

// A tap on a source option chooses it, as OK does.
public class OptionTouchListener implements View.OnTouchListener {
    public final SubOptionAdapter adapter;

    public OptionTouchListener(SubOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is handled, so one tap makes one call; every other action goes on to the
        // view.
        if (event.getAction() == MotionEvent.ACTION_UP && adapter.callback != null) {
            return adapter.callback.onKey(v, KeyEvent.KEYCODE_DPAD_CENTER,
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        return false;
    }
}
