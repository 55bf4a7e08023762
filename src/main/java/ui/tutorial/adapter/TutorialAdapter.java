/*
 * Shows TutorialItem rows in a RecyclerView, with list diffing handled by TutorialDiffCallback.
 * Each bind sets the title and wires the action button to the item-click callback. It also sets a
 * status icon chosen from the item's ValidationResult, and tapping that icon shows a message only
 * for WRONG items. Listeners capture the item bound at that moment and are replaced on every bind,
 * since holders are reused across positions.
 */
package ui.tutorial.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ViewExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dramevik.dealstracker.ebay.R;

import validation.ValidationResult;

public final class TutorialAdapter extends ListAdapter {

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView actionButton;
        private final ImageView statusIcon;
        private final TextView titleView;

        /**
         * The three child views are looked up once per holder. Each must exist in the inflated
         * layout, or the null checks throw.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View title = view.findViewById(R.id.title_view);
            Intrinsics.checkNotNull(title);
            this.titleView = (TextView) title;
            View action = view.findViewById(R.id.action_button);
            Intrinsics.checkNotNull(action);
            this.actionButton = (ImageView) action;
            View status = view.findViewById(R.id.status_icon);
            Intrinsics.checkNotNull(status);
            this.statusIcon = (ImageView) status;
        }

        public final ImageView getActionButton() {
            return this.actionButton;
        }

        public final ImageView getStatusIcon() {
            return this.statusIcon;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    /**
     * Read at click time, so a listener set after rows are bound still applies. While it is null,
     * action-button taps are ignored.
     */
    private Function1 onItemClick;

    private final Integer statusIcon(ValidationResult validationResult) {
        // Example: WRONG maps to the error drawable, LIMIT_EXCEEDED to the warning drawable and
        // every other status to null. A null status makes the switch throw.
        return switch (validationResult) {
            case WRONG -> R.drawable.error_opacity;
            case LIMIT_EXCEEDED -> R.drawable.warning_opacity;
            default -> null;
        };
    }

    private final Integer wrongMessageRes(ValidationResult validationResult) {
        // Only WRONG has a message, so tapping the icon of a LIMIT_EXCEEDED item shows nothing.
        return validationResult == ValidationResult.WRONG ? Integer.valueOf(R.string.wrong_message) : null;
    }

    private static final void notifyItemClicked(TutorialAdapter tutorialAdapter, TutorialItem tutorialItem, View view) {
        Intrinsics.checkNotNullParameter(tutorialAdapter, "this$0");
        Function1 onItemClick = tutorialAdapter.onItemClick;
        if (onItemClick != null) {
            Intrinsics.checkNotNull(tutorialItem);
            onItemClick.invoke(tutorialItem);
        }
    }

    private static final void showErrorToast(TutorialAdapter tutorialAdapter, TutorialItem tutorialItem, View view) {
        Intrinsics.checkNotNullParameter(tutorialAdapter, "this$0");
        Integer wrongMessageRes = tutorialAdapter.wrongMessageRes(tutorialItem.getStatus());
        if (wrongMessageRes != null) {
            int messageRes = wrongMessageRes.intValue();
            // Duration 1 is Toast.LENGTH_LONG. The clicked view's context is used because the
            // adapter keeps none.
            Toast.makeText(view.getContext(), messageRes, 1).show();
        }
    }

    public TutorialAdapter() {
        super(new TutorialDiffCallback());
    }

    public final void setOnItemClickListener(Function1 listener) {
        this.onItemClick = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tutorial_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView calls this generic overload. The cast holds because onCreateViewHolder only
        // ever creates ViewHolder.
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TutorialItem tutorialItem = (TutorialItem) getItem(position);
        holder.getTitleView().setText(tutorialItem.getTitle());
        holder.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TutorialAdapter.notifyItemClicked(TutorialAdapter.this, tutorialItem, view);
            }
        });
        ImageView statusIcon = holder.getStatusIcon();
        // null for statuses other than WRONG and LIMIT_EXCEEDED, and it is passed on as is.
        Integer iconRes = statusIcon(tutorialItem.getStatus());
        ViewExtensionsKt.setImageOrHide(statusIcon, iconRes);
        // Set even when no icon applies. For such items showErrorToast finds no message and does
        // nothing.
        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TutorialAdapter.showErrorToast(TutorialAdapter.this, tutorialItem, view);
            }
        });
    }
}
