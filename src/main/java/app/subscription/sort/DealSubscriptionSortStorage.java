/*
 * Persists a chosen sort option per id in one SharedPreferences file, with the option's string
 * value stored under the id as key. Reads pass through SortAvailabilityChecker, so an option that
 * is stored but no longer available reads as absent but is not deleted. Writes and removals use
 * apply(), which updates the in-memory preferences at once and writes to disk in the background.
 */
package app.subscription.sort;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.deals2.FilterOption;

import app.sort.StateStore;

import app.filter8.SortAvailabilityChecker;

public final class DealSubscriptionSortStorage implements StateStore {
    public static final DealSubscriptionSortStorage.Companion companion = new DealSubscriptionSortStorage.Companion((DefaultConstructorMarker)null);
    private final Context context;
    private final SortAvailabilityChecker sortFilter;

    public DealSubscriptionSortStorage(@NotNull Context context, @NotNull SortAvailabilityChecker sortEnumFilter) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sortEnumFilter, "sortEnumFilter");
        this.context = context;
        this.sortFilter = sortEnumFilter;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The file is looked up on every call, and Android returns the
     * same cached instance for the same name.
     */
    private final SharedPreferences getPreferences() {
        Context appContext = this.context;
        String name = "SharedPreferencesDealSubscriptionSortStorage";
        SharedPreferences preferences = appContext.getSharedPreferences(name, 0);
        return preferences;
    }

    private final FilterOption readSort(String id) {
        String stored = this.getPreferences().getString(id, (String)null);
        return FilterOption.fromValue(stored);
    }

    @Override
    @Nullable
    public FilterOption get(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        FilterOption sortOption = this.readSort(id);
        // Returns null when nothing is stored under the id, when the stored value maps to no
        // option, or when the checker rejects the option.
        return sortOption != null && this.sortFilter.isSortAvailable(sortOption) ? sortOption : null;
    }

    @Override
    public void put(@NotNull String id, @NotNull FilterOption sortOption) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sortOption, "enum");
        this.getPreferences().edit().putString(id, sortOption.getValue()).apply();
    }

    @Override
    public void remove(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.getPreferences().edit().remove(id).apply();
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
