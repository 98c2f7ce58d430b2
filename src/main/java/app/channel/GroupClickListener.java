/*
 * Handles a click on a group row by moving the adapter's selection and focus to the clicked row.
 * For a restricted group it then does one of two things. If groups are already unlocked, it posts
 * message 3 with the group position to VodFragment.handler. Otherwise it opens a dialog whose
 * positive button is handled by GroupUnlockDialogListener.
 */
package app.channel;

import android.os.Message;
import android.view.View;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import app.vod.ui.VodFragment;
import util.LogUtil;
import widgets.DialogBuilder;

public class GroupClickListener implements View.OnClickListener {
    public final GroupAdapter adapter;
    public final int position;
    public final GroupAdapter.GroupViewHolder holder;

    public GroupClickListener(GroupAdapter adapter, int position, GroupAdapter.GroupViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.i(LogUtil.text(""), LogUtil.text("") + adapter.recyclerView.getChildLayoutPosition(v) + LogUtil.text(""));
        // Refreshes the old selected row before the index moves, and the new one afterwards, so
        // both rows redraw.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.focusedPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.notifyItemChanged(adapter.selectedPosition);

        // Only restricted groups act here; any other group just changes the selection.
        if (adapter.groups.get(position).restrictedAccess) {
            if (Spark.groupUnlocked) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                holder.lockIcon.setImageResource(R.mipmap.group_type_lock_1);

                // Removing pending message 3 first leaves only the newest group request in the
                // queue.
                VodFragment.handler.removeMessages(3);
                Message msg = Message.obtain(VodFragment.handler, 3, position, 0);
                VodFragment.handler.sendMessage(msg);
            } else {
                DialogBuilder.Builder builder = new DialogBuilder.Builder(adapter.context);
                builder.positiveListener = new GroupUnlockDialogListener(adapter, holder, position);
                builder.create().show();
            }
        }
    }
}
