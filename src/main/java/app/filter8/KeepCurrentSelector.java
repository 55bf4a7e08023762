/*
 * A two-argument Kotlin function singleton that ignores its first SelectedStatus and returns the
 * second, and SortViewModel passes it to LiveDataScan.scan.
 */
package app.filter8;

import app.offer.label.SelectedStatus;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class KeepCurrentSelector extends Lambda implements Function2 {
    public static final KeepCurrentSelector INSTANCE = new KeepCurrentSelector();

    KeepCurrentSelector() {
        super(2);
    }

    /**
     * Both arguments must be non-null or Kotlin's parameter check throws, even though the first
     * one is never read.
     */
    public final SelectedStatus keepCurrent(SelectedStatus selectedStatus, SelectedStatus currentValue) {
        Intrinsics.checkNotNullParameter(selectedStatus, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(currentValue, "currentValue");
        return currentValue;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return keepCurrent((SelectedStatus) obj, (SelectedStatus) obj2);
    }
}
