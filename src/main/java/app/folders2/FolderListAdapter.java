/*
 * Shows folder choices in a RecyclerView, where each row is either the create-new entry,
 * EmptyItem.INSTANCE, or an existing FolderItem. Submitted lists are diffed by ItemDiffCallback.
 * onCreateViewHolder inflates one ItemMoveFolderBinding per row, and bindHolder sets the row text
 * and installs a click listener. A click on the create-new row calls onCreateFolderClick with no
 * arguments, while a click on a folder row passes that folder's name to onExistingFolderClick.
 */
package app.folders2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ItemMoveFolderBinding;

import com.dramevik.dealstracker.ebay.R;

import ui.tutorial.item.EmptyItem;
import ui.tutorial.item.FolderItem;
import ui.tutorial.item.ItemDiffCallback;
import ui.tutorial.item.Item;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class FolderListAdapter extends ListAdapter {
    /**
     * Invoked with no arguments when the create-new row is clicked; onExistingFolderClick below
     * instead receives the clicked folder's name.
     */
    private final Function0 onCreateFolderClick;
    private final Function1 onExistingFolderClick;

    public FolderListAdapter(Function0 onCreateFolderClick, Function1 onExistingFolderClick) {
        // The Java language requires the super call first, so the diff callback is set before the
        // parameters are null-checked.
        super(new ItemDiffCallback());
        Intrinsics.checkNotNullParameter(onCreateFolderClick, "onCreateFolderClick");
        Intrinsics.checkNotNullParameter(onExistingFolderClick, "onExistingFolderClick");
        this.onCreateFolderClick = onCreateFolderClick;
        this.onExistingFolderClick = onExistingFolderClick;
    }

    /**
     * EmptyItem.INSTANCE shows the create_new string, a FolderItem shows its own name, and any
     * other Item throws, so only these two types may be submitted.
     */
    private final String getFolderName(Item $this$folderName, Resources resources) {
        String folderName;
        if (Intrinsics.areEqual($this$folderName, EmptyItem.INSTANCE)) {
            folderName = resources.getString(R.string.create_new);
        } else {
            if (!($this$folderName instanceof FolderItem)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }

            folderName = ((FolderItem) $this$folderName).getName();
        }

        // Throws NullPointerException if a FolderItem has a null name, so such an item fails at
        // bind time instead of showing empty text.
        Intrinsics.checkNotNull(folderName);
        return folderName;
    }

    /**
     * The item is looked up again at click time by the holder's current position. An item
     * of any other type does nothing.
     */
    private static final void onBindViewHolder$lambda$1$lambda$0(FolderListAdapter this$0, int $position, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Item item = (Item) this$0.getItem($position);
        if (Intrinsics.areEqual(item, EmptyItem.INSTANCE)) {
            this$0.onCreateFolderClick.invoke();
        } else if (item instanceof FolderItem) {
            this$0.onExistingFolderClick.invoke(((FolderItem) item).getName());
        }

    }

    public void bindHolder(FolderViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView folderNameView = holder.getBinding().folderNameView;
        // The bound position is used only to pick the text; the click handler below looks the item
        // up again.
        Object itemObject = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(itemObject, "getItem(...)");
        Item item = (Item) itemObject;
        Resources resources = holder.itemView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        folderNameView.setText(this.getFolderName(item, resources));
        // Reads the holder's current adapter position at click time, not the position when bound.
        holder.itemView.setOnClickListener((view) -> {
            // NO_POSITION is returned when the row no longer maps to an adapter item, for example
            // after it was removed, and such clicks are dropped.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                onBindViewHolder$lambda$1$lambda$0(this, currentPosition, view);
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemMoveFolderBinding binding = ItemMoveFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new FolderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FolderViewHolder instances.
        this.bindHolder((FolderViewHolder) holder, position);
    }

    /**
     * equals and hashCode look at the binding alone, so two holders compare equal exactly when
     * their bindings do.
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        private final ItemMoveFolderBinding binding;

        public FolderViewHolder(ItemMoveFolderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemMoveFolderBinding getBinding() {
            return this.binding;
        }

        @Override
        public String toString() {
            return "ViewHolder(binding=" + this.binding + ")";
        }

        @Override
        public int hashCode() {
            return this.binding.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof FolderViewHolder)) {
                    return false;
                }

                FolderViewHolder otherHolder = (FolderViewHolder) other;
                if (!Intrinsics.areEqual(this.binding, otherHolder.binding)) {
                    return false;
                }
            }

            return true;
        }
    }
}
