package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The views are available only after ButterKnife.bind at the end of the constructor. Nothing here
 * unbinds them.
 */
public final class FolderSubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView name;

    @BindView
    public TextView subscriptionsCount;

    @BindView
    public TextView dealsCount;

    @BindView
    public Button openDealList;

    @BindView
    public ImageView rename;

    public FolderSubscriptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
