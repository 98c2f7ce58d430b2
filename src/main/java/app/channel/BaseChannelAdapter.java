/*
 * Lets the D-pad move a selected cell while the RecyclerView itself keeps focus. Gaining focus
 * copies selectedPosition into focusPosition, and losing it sets focusPosition to -1. Left and
 * right step by one cell, up and down step by the span count, and a select key clicks the selected
 * cell's view.
 */
package app.channel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A channel grid that keeps its own focus: the grid holds it, and the D-pad moves the selected cell.
 */
public abstract class BaseChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // the selected cell while the grid has focus, else -1
    public int focusPosition = -1;
    public int selectedPosition = 0;
    public int lastSelectedPosition = -1;

    public BaseChannelAdapter(Context context, int frame) {
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusPosition = hasFocus ? selectedPosition : -1;
                // Rebinding one cell is enough, since focusPosition is only ever -1 or
                // selectedPosition.
                notifyItemChanged(selectedPosition);
            }
        });
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-ups return false, so one press moves one cell.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (FocusNavAdapter.isSelectKey(event)) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    // The holder is null when the cell is not laid out, and the key then goes
                    // unconsumed.
                    return holder != null && holder.itemView.performClick();
                }
                // Layouts other than a grid count as one column. In a 4-column grid, DOWN from 5
                // gives 9 and UP gives 1.
                int span = recyclerView.getLayoutManager() instanceof GridLayoutManager
                        ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
                int next;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    next = selectedPosition + 1;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    next = selectedPosition - 1;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    next = selectedPosition + span;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    next = selectedPosition - span;
                } else {
                    return false;
                }
                // past the grid's edge the focus leaves it
                if (next < 0 || next >= getItemCount()) {
                    // With 10 items and 4 columns, DOWN from 8 gives 12, so nothing moves and the
                    // key passes on.
                    return false;
                }
                // The old cell rebinds before the index changes, so its highlight clears.
                notifyItemChanged(selectedPosition);
                selectedPosition = focusPosition = next;
                notifyItemChanged(selectedPosition);
                // Keeps the new cell laid out for the next select key.
                recyclerView.scrollToPosition(selectedPosition);
                return true;
            }
        });
    }
}
