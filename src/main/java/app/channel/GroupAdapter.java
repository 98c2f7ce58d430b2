/*
 * Shows the groups as rows, each with a name, a lock icon for restricted groups and a selected
 * state. When a row of an unrestricted group takes focus, it posts message 3 with its position to
 * VodFragment's handler, which loads that group into the channel grid. Each row's click goes to a
 * GroupClickListener.
 */
package app.channel;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;

import java.util.List;

import org.bitspark.android.Spark;

import app.vod.ui.VodFragment;
import data.GroupData;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    public RecyclerView recyclerView;
    public int selectedPosition = 0;
    public int focusedPosition = 0;
    public List<GroupData.Group> groups;
    public Context context;

    public GroupAdapter(List<GroupData.Group> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        final GroupData.Group group = groups.get(position);
        holder.nameView.setText(group.name);
        // A new selectedPosition shows only after a rebind; VodFragment.showContent sets it and
        // then calls notifyDataSetChanged.
        holder.itemView.setSelected(position == selectedPosition);
        holder.lockIcon.setVisibility(group.restrictedAccess ? View.VISIBLE : View.GONE);
        // The lock image follows Spark.groupUnlocked as read at bind time, so a change to it shows
        // only after the rows rebind.
        holder.lockIcon.setImageResource(Spark.groupUnlocked ? R.mipmap.group_type_lock_0 : R.mipmap.group_type_lock_1);
        holder.itemView.setOnClickListener(new GroupClickListener(this, position, holder));
        // a plain group shows its channels as soon as it takes focus; a restricted one waits for its click
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !group.restrictedAccess) {
                    // Dropping any pending load first means fast scrolling leaves at most one load
                    // queued.
                    VodFragment.handler.removeMessages(3);
                    // The handler reads GroupData.groups at arg1, so this list's positions must
                    // match that list. obj stays null, so the group's own url is used.
                    VodFragment.handler.sendMessage(Message.obtain(VodFragment.handler, 3, position, 0));
                }
            }
        });
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView lockIcon;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.group_name);
            lockIcon = itemView.findViewById(R.id.group_lock);
        }
    }
}
