/*
 * Binds remote subscriptions to grid rows. Each row shows the upper-cased name, date, time, a
 * round letter icon and a shared plugin name, with add and remove buttons. The list is held by
 * reference, not copied, so its owner changes it and then calls the matching notify method. Clicks
 * reach the OnItemActionListener together with the row's subscription.
 */
package com.dramevik.dealstracker.subscription.remote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevik.dealstracker.ebay.R;

import app.deals2.ConverterSettings;
import app.deals2.RemoteSubscription;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubscriptionRemoteAdapter extends RecyclerView.Adapter<SubscriptionRemoteAdapter.ViewHolder> {

    /**
     * Receives clicks on a row's buttons together with the subscription bound to that row.
     */
    public interface OnItemActionListener {

        void onAddClick(RemoteSubscription subscription);

        void onRemoveClick(RemoteSubscription subscription);
    }

    private final List<RemoteSubscription> items;

    private final OnItemActionListener listener;

    private final DateFormat dateFormat;

    private final SimpleDateFormat timeFormat;

    /**
     * One settings object serves all rows, so every row shows the same plugin name.
     */
    private final ConverterSettings plugin;

    private com.amulyakhare.textdrawable.TextDrawable createLetterIcon(String text) {
        // The color is picked from the text, so the same name gets the same color on every bind.
        final int color = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getColor(text);
        // Uses the first character upper-cased, e.g. "laptop" gives "L"; the text must be
        // non-empty or substring throws.
        final com.amulyakhare.textdrawable.TextDrawable letterIcon = com.amulyakhare.textdrawable.TextDrawable.builder()
                .beginConfig()
                .withBorder(1)
                .bold()
                .endConfig()
                .buildRound(text.substring(0, 1).toUpperCase(), color);
        return letterIcon;
    }

    private void onAddClicked(RemoteSubscription subscription, View v) {
        listener.onAddClick(subscription);
    }

    private void onRemoveClicked(RemoteSubscription subscription, View v) {
        listener.onRemoveClick(subscription);
    }

    public SubscriptionRemoteAdapter(List<RemoteSubscription> subscriptions,
                                     OnItemActionListener listener,
                                     DateFormat dateFormat,
                                     SimpleDateFormat timeFormat,
                                     ConverterSettings plugin) {
        this.items = subscriptions;
        this.listener = listener;
        this.plugin = plugin;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_remote_subscription,parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RemoteSubscription subscription = items.get(position);
        holder.name.setText(subscription.getName().toUpperCase());
        // The timestamp is read as epoch milliseconds and formatted twice, once in the locale date
        // style and once with the time pattern.
        holder.date.setText(dateFormat.format(new Date(subscription.getTimestamp())));
        holder.time.setText(timeFormat.format(new Date(subscription.getTimestamp())));
        holder.imageView.setImageDrawable(createLetterIcon(subscription.getName()));
        holder.pluginName.setText(plugin.getName());
        // Listeners are reset on every bind so a recycled holder acts on its current subscription,
        // not the one it showed before.
        holder.addButton.setOnClickListener(v -> onAddClicked(subscription, v));
        holder.removeButton.setOnClickListener(v -> onRemoveClicked(subscription, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder whose fields are filled by the generated binding class when ButterKnife.bind runs in
     * its constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_remote_title)
        TextView name;

        @BindView(R.id.item_remote_date)
        TextView date;

        @BindView(R.id.item_remote_time)
        TextView time;

        @BindView(R.id.item_remote_plugin_name)
        TextView pluginName;

        @BindView(R.id.item_letter)
        ImageView imageView;

        @BindView(R.id.item_remote_add)
        Button addButton;

        @BindView(R.id.item_remote_remove)
        Button removeButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
