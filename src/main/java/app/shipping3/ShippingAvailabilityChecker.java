/*
 * Shows an action item only when shipping is available and no shipping address is specified yet.
 * Both facts come from use cases whose results are read with blockingGet, so isAvailable blocks
 * the calling thread until they finish.
 */
package app.shipping3;

import app.cleanup.IsShippingAvailableUseCase;
import app.cleanup.ShippingAddressUseCase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.items.ActionItem;

public final class ShippingAvailabilityChecker implements ActionItem {

    private final IsShippingAvailableUseCase isShippingAvailableUseCase;
    private final ShippingAddressUseCase isShippingAddressSpecifiedUseCase;

    public ShippingAvailabilityChecker(
            IsShippingAvailableUseCase isShippingAvailableUseCase,
            ShippingAddressUseCase isShippingAddressSpecifiedUseCase
    ) {
        Intrinsics.checkNotNullParameter(isShippingAvailableUseCase, "isShippingAvailableUseCase");
        Intrinsics.checkNotNullParameter(isShippingAddressSpecifiedUseCase, "isShippingAddressSpecifiedUseCase");
        this.isShippingAvailableUseCase = isShippingAvailableUseCase;
        this.isShippingAddressSpecifiedUseCase = isShippingAddressSpecifiedUseCase;
    }

    private boolean isShippingAddressSpecified() {
        // blockingGet rethrows any error from the use case, and the cast expects the use case to
        // emit a Boolean.
        Object blockingGet = isShippingAddressSpecifiedUseCase.execute(Unit.INSTANCE).blockingGet();
        Intrinsics.checkNotNullExpressionValue(blockingGet, "blockingGet(...)");
        return ((Boolean) blockingGet).booleanValue();
    }

    private boolean isShippingAvailable() {
        Object blockingGet = isShippingAvailableUseCase.execute(Unit.INSTANCE).blockingGet();
        Intrinsics.checkNotNullExpressionValue(blockingGet, "blockingGet(...)");
        return ((Boolean) blockingGet).booleanValue();
    }

    @Override
    public boolean isAvailable() {
        // The && short-circuits, so the address use case is not run when shipping is unavailable.
        return isShippingAvailable() && !isShippingAddressSpecified();
    }

    @Override
    public void refresh() {
        // refresh and setListener only delegate to the ActionItem interface defaults; this class
        // keeps no listener of its own.
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }
}
