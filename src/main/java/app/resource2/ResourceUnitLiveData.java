/*
 * MutableLiveData holding only Unit, used as a signal. emitUnit uses setValue, so it must run on
 * the main thread, and each call notifies observers again.
 */
package app.resource2;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceUnitLiveData extends MutableLiveData {

    public ResourceUnitLiveData() {
    }

    public ResourceUnitLiveData(@NotNull Unit unit) {
        super(unit);
        Intrinsics.checkNotNullParameter(unit, "unit");
    }

    public final void emitUnit() {
        setValue(Unit.INSTANCE);
    }
}
