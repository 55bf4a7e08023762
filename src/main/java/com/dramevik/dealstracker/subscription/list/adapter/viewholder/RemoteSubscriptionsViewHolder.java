/*
 * Holds the single name TextView of a remote-subscriptions row, bound from itemView by id in the
 * constructor, which throws if the id is absent.
 */
package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class RemoteSubscriptionsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.remote_subscriptions_name)
    public TextView name;

    public RemoteSubscriptionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
