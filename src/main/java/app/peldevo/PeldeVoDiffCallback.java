package app.peldevo;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Diff callback for {@link PeldeVoItem}.
 *
 * <p>Both items and contents are compared by equality.
 */
public final class PeldeVoDiffCallback extends DiffUtil.ItemCallback<PeldeVoItem> {
    @Override
    public boolean areItemsTheSame(PeldeVoItem oldItem, PeldeVoItem newItem) {
        // Items match only when fully equal. A change of login status therefore shows as a
        // different item rather than a content change.
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(PeldeVoItem oldItem, PeldeVoItem newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
