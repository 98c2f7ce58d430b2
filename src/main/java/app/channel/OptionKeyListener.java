package app.channel;

import android.view.KeyEvent;
import android.view.View;

// Hands the keys of a source option on to the list's callback.
public class OptionKeyListener implements View.OnKeyListener {
    public final SubOptionAdapter adapter;
    public final int position;

    public OptionKeyListener(SubOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return adapter.callback != null && adapter.callback.onKey(v, keyCode, event);
    }
}
