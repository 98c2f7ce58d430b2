/*
 * Completes a group unlock. It sets the shared unlocked flag, so later clicks on any restricted
 * group skip the dialog. It also changes the lock icon, redraws the selected row and posts message
 * 3 with the group position to VodFragment.handler.
 */
package app.channel;

import android.content.DialogInterface;
import android.os.Message;

import com.bztv.android.R;

import org.bitspark.android.Spark;

import app.vod.ui.VodFragment;

public class GroupUnlockDialogListener implements DialogInterface.OnClickListener {
    public final GroupAdapter adapter;
    public final GroupAdapter.GroupViewHolder holder;
    public final int position;

    public GroupUnlockDialogListener(GroupAdapter adapter, GroupAdapter.GroupViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Spark.groupUnlocked = true;
        holder.lockIcon.setImageResource(R.mipmap.group_type_lock_0);
        adapter.notifyItemChanged(adapter.selectedPosition);

        VodFragment.handler.removeMessages(3);
        Message msg = Message.obtain(VodFragment.handler, 3, position, 0);
        // Unlike the already-unlocked path in GroupClickListener, this message also carries the
        // group's url in obj.
        msg.obj = adapter.groups.get(position).url;
        VodFragment.handler.sendMessage(msg);
    }
}
