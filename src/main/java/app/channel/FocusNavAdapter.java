/*
 * Keeps a highlighted row in `currentPosition` and moves it with a remote's D-pad keys, instead of
 * giving each row its own focus. When attached, it puts a key listener and a focus listener on the
 * RecyclerView itself. Left and right go through `moveSelection`, which shifts `currentPosition`
 * and rebinds the old and new rows. The select keys click or long-click the row at
 * `currentPosition`. Subclasses read `currentPosition` and `pendingPosition` while binding to
 * decide how each row looks.
 */
package app.channel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import util.LogUtil;

public abstract class FocusNavAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final String TAG = LogUtil.text("");
    /**
     * `currentPosition` is the highlighted adapter position. `pendingPosition` is the position a
     * move would go to; it keeps any out-of-range target, such as -1, and is reset to 0 when the
     * list gains focus.
     */
    public int currentPosition = 0, pendingPosition = 0;
    public RecyclerView recyclerView;
    public KeyHandler keyHandler;

    public FocusNavAdapter(Context context) {
    }

    /**
     * Returns whether the key was consumed. Example with 5 items: from 4 with +1 the target is 5,
     * which equals the count, so the key is consumed and the highlight stays on 4. From 4 with -1
     * the target 3 is in range, so rows 4 and 3 are rebound and the list scrolls to 3.
     */
    public static boolean moveSelection(FocusNavAdapter adapter, RecyclerView.LayoutManager layoutManager, int direction) {
        adapter.pendingPosition = adapter.currentPosition + direction;
        Log.i(TAG, LogUtil.text("") + adapter.currentPosition + "" + adapter.pendingPosition);
        if (adapter.pendingPosition >= 0 && adapter.pendingPosition < adapter.getItemCount()) {
            // The old row is rebound before `currentPosition` changes so that it redraws without
            // the highlight.
            adapter.notifyItemChanged(adapter.currentPosition);
            adapter.currentPosition = adapter.pendingPosition;
            adapter.notifyItemChanged(adapter.currentPosition);
            adapter.recyclerView.scrollToPosition(adapter.currentPosition);
            return true;
        } else if (adapter.pendingPosition == adapter.getItemCount() || adapter.pendingPosition == -1) {
            // A step just past either end is consumed without moving
            return true;
        }
        // Only a target two or more steps outside the list gets here, which lets the key pass on
        // to default handling.
        return false;
    }

    /**
     * Center, Enter and gamepad A all count as the same select action.
     */
    public static boolean isSelectKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // A zero change duration makes `notifyItemChanged` redraw at once without a crossfade, so
        // the highlight jumps rather than fades.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Back goes to `keyHandler` only on key down and only when a handler is set.
                // Otherwise it falls through and ends up unhandled.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyHandler != null) {
                        return keyHandler.handleKey(v, keyCode, event);
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (FocusNavAdapter.isSelectKey(event)) {
                        // `startTracking` on the first down lets Android flag a later repeat of
                        // the held key as a long press.
                        if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
                            // The row at `currentPosition` may not be laid out, for example when
                            // off screen, so the click is skipped when no holder is found.
                            if (recyclerView.findViewHolderForAdapterPosition(currentPosition) != null) {
                                recyclerView.findViewHolderForAdapterPosition(currentPosition).itemView.performLongClick();
                            }
                        } else {
                            event.startTracking();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return moveSelection(FocusNavAdapter.this, layoutManager, 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return moveSelection(FocusNavAdapter.this, layoutManager, -1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isSelectKey(event)) {
                        if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != KeyEvent.FLAG_LONG_PRESS) {
                            if (recyclerView.findViewHolderForAdapterPosition(currentPosition) != null) {
                                recyclerView.findViewHolderForAdapterPosition(currentPosition).itemView.performClick();
                            }
                            return true;
                        }
                    }
                }
                // Other keys and other actions return false so that the view's default key
                // handling still runs.
                return false;
            }
        });
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(LogUtil.text(""), LogUtil.text("") + hasFocus);
                // On gaining focus the selection is treated as focused again. The current row is
                // rebound on both gain and loss so that it redraws with the matching look.
                if (hasFocus) {
                    pendingPosition = 0;
                }

                notifyItemChanged(currentPosition);
                if (pendingPosition != -100) {
                    notifyItemChanged(currentPosition);
                }
            }
        });
    }
}
