/*
 * Holds the views of one folder row in a RecyclerView: a name, two count TextViews, a
 * folder_show_items button and a folder_rename icon, all filled by binding in the constructor.
 */
package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class FolderSubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.folder_name)
    public TextView name;

    @BindView(R.id.folder_subscription_count)
    public TextView subscriptionsCount;

    @BindView(R.id.folder_deals_count)
    public TextView dealsCount;

    @BindView(R.id.folder_show_items)
    public Button openDealList;

    @BindView(R.id.folder_rename)
    public ImageView rename;

    public FolderSubscriptionViewHolder(View itemView) {
        super(itemView);
        // Throws if itemView lacks any of the five ids, so a holder never exists with these fields
        // unset.
        ButterKnife.bind(this, itemView);
    }
}
