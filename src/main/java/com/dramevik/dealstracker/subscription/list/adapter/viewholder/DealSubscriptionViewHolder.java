/*
 * Holds the views of one subscription row in a RecyclerView. The constructor binds each annotated
 * field to the child of itemView with that id, so all eight are set once construction finishes.
 */
package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;

public final class DealSubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_sub_text)
    public TextView name;

    @BindView(R.id.item_sub_item_location)
    public TextView itemLocation;

    @BindView(R.id.item_sub_progress)
    public ArcProgress arcProgress;

    @BindView(R.id.item_sub_container)
    public ViewGroup container;

    @BindView(R.id.item_sub_settings_icon)
    public ImageView settingsView;

    @BindView(R.id.item_sub_share_icon)
    public ImageView shareView;

    @BindView(R.id.item_sub_edit_icon)
    public ImageView editView;

    @BindView(R.id.item_sub_enabled)
    public ImageView enableView;

    public DealSubscriptionViewHolder(View itemView) {
        super(itemView);
        // Binding throws if itemView lacks any of the ids above or a view has a different type.
        // The Unbinder it returns is not kept, so the fields stay set for the holder's life.
        ButterKnife.bind(this, itemView);
    }
}
