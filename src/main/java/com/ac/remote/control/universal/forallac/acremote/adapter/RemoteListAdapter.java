/*
 * Displays remote types and hands a tapped one to the owner's OnRemoteClickListener. The icon is
 * looked up by name at bind time, so a type gets an icon simply by having a drawable named after
 * its image name. The tapped row is stored in the shared AppUtils.selectedPosition before the
 * listener runs, so the listener can already read it.
 */
package com.ac.remote.control.universal.forallac.acremote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.model.RemoteModel;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;

import java.util.ArrayList;

/**
 * The remote types list: each row shows the type's icon (drawable ic_IMAGENAME) and title. A tap
 * records the row in AppUtils.selectedPosition, then tells the listener.
 */
public class RemoteListAdapter extends RecyclerView.Adapter<RemoteListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<RemoteModel> remotes;
    private final OnRemoteClickListener listener;

    public interface OnRemoteClickListener {
        void onRemoteClick(RemoteModel remote);
    }

    public RemoteListAdapter(Context context, ArrayList<RemoteModel> remotes, OnRemoteClickListener listener) {
        this.context = context;
        this.remotes = remotes;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RemoteModel remote = remotes.get(position);
        holder.title.setText(remote.getTitle());
        // getIdentifier returns 0 when no drawable has that name, for example image name 'fan'
        // with no ic_fan. The icon view is then left as it was.
        int icon = context.getResources().getIdentifier("ic_" + remote.getImageName(), "drawable", context.getPackageName());
        if (icon != 0) {
            holder.icon.setImageResource(icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's position is read at tap time rather than bind time, because rows
                // may have moved since binding. During layout changes it can be
                // RecyclerView.NO_POSITION, which is -1.
                AppUtils.selectedPosition = holder.getAdapterPosition();
                listener.onRemoteClick(remote);
            }
        });
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_remote_icon);
            title = itemView.findViewById(R.id.tv_remote_title);
        }
    }
}
