/*
 * Binds a list of AdsModel entries to a grid. Each cell fetches its icon with Picasso from the
 * entry's image address. A tap on a cell opens the entry's store link through an ACTION_VIEW
 * intent. The list is held by reference, not copied.
 */
package com.ac.remote.control.universal.forallac.acremote.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.model.AdsModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The promo grid of the home screen: each cell shows an app's icon and name, and a tap opens its
 * store link.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {
    private final Context context;
    private final List<AdsModel> ads;

    public AdsAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdsModel ad = ads.get(position);
        holder.name.setText(ad.getName());
        // The icon is fetched asynchronously, while the name is set at once.
        Picasso.with(context).load(ad.getImgurl()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's context need not be an activity, and starting an activity from a
                // non-activity context requires the NEW_TASK flag.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_ads_icon);
            name = itemView.findViewById(R.id.tv_ads_name);
        }
    }
}
