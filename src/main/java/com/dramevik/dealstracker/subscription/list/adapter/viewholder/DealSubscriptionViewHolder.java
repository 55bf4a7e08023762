package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * The fields stay null until ButterKnife.bind runs in the constructor. Its Unbinder is discarded,
 * so they remain set for the holder's lifetime.
 */
public final class DealSubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView name;

    @BindView
    public TextView itemLocation;

    @BindView
    public ArcProgress arcProgress;

    @BindView
    public ViewGroup container;

    @BindView
    public ImageView settingsView;

    @BindView
    public ImageView shareView;

    @BindView
    public ImageView editView;

    @BindView
    public ImageView enableView;

    public DealSubscriptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
