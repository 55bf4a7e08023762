/*
 * Binds a list of info items to cards, with ListAdapter diffing each submitted list through
 * InfoItemDiffCallback so the differences between lists decide which cards are rebound. Every
 * position has the same view type, so one holder kind serves all cards. Each bind resets colors,
 * tint, close visibility and listeners from the current item, because a recycled holder still
 * carries the previous card's state.
 */
package com.dramevik.dealstracker.info.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import app.infoitem.InfoItem;
import app.infoitem.InfoItemDiffCallback;
import kotlin.jvm.functions.Function1;

/**
 * The dashboard's info cards. Its view type is the item_info layout id, which the dashboard's
 * span lookup and header decoration compare against. A tap on a card goes to onClick; the close
 * button, shown only for closeable items, goes to onDismiss.
 */
public final class InfoItemAdapter extends ListAdapter<InfoItem, InfoItemAdapter.InfoViewHolder> {

    private final Context context;
    private final Function1<InfoItem, ?> onClick;
    private final Function1<InfoItem, ?> onDismiss;

    public InfoItemAdapter(Context context, Function1<InfoItem, ?> onClick, Function1<InfoItem, ?> onDismiss) {
        super(new InfoItemDiffCallback());
        this.context = context;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_info;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card its layout params from the
        // parent while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        InfoItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        // The text color is a color resource id, resolved here; null puts back the colors read
        // from the layout when the holder was made, so a card never keeps the color of an item it
        // showed before.
        if (item.getTextColor() != null) {
            int color = ContextCompat.getColor(context, item.getTextColor());
            holder.title.setTextColor(color);
            holder.description.setTextColor(color);
        } else {
            holder.title.setTextColor(holder.defaultTitleColors);
            holder.description.setTextColor(holder.defaultDescriptionColors);
        }
        holder.icon.setImageResource(item.getIconRes());
        Integer tint = item.getIconTintColor();
        // A null tint clears any tint left from a previous item instead of keeping it.
        ImageViewCompat.setImageTintList(holder.icon,
                tint == null ? null : ColorStateList.valueOf(ContextCompat.getColor(context, tint)));
        holder.itemView.setOnClickListener(v -> onClick.invoke(item));
        // The close button's listener is set even when it is hidden, since a GONE button cannot be
        // tapped.
        holder.close.setVisibility(item.isCloseable() ? View.VISIBLE : View.GONE);
        holder.close.setOnClickListener(v -> onDismiss.invoke(item));
    }

    static final class InfoViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;
        final ImageView close;
        final ColorStateList defaultTitleColors;
        final ColorStateList defaultDescriptionColors;

        InfoViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.info_item_icon);
            title = itemView.findViewById(R.id.info_item_title);
            description = itemView.findViewById(R.id.info_item_description);
            close = itemView.findViewById(R.id.info_item_close);
            // Read before any bind changes them, these are the layout's own colors that
            // onBindViewHolder falls back to.
            defaultTitleColors = title.getTextColors();
            defaultDescriptionColors = description.getTextColors();
        }
    }
}
