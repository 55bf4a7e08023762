/*
 * Exposes a service-reliability use case as an action item that is available only while the use
 * case reports false. refresh and setListener fall back to the ActionItem default implementations.
 */
package app.servicetimeout;

import app.cleanup.ServiceReliabilityUseCase;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.items.ActionItem;

public final class UseCaseActionItem implements ActionItem {
    private final ServiceReliabilityUseCase useCase;

    public UseCaseActionItem(ServiceReliabilityUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }

    private final boolean isBlocked() {
        // blockingGet waits on the calling thread until the use case emits, so each isAvailable
        // call blocks for as long as the use case takes.
        Object blockingGet = this.useCase.execute(Unit.INSTANCE).blockingGet();
        Intrinsics.checkNotNullExpressionValue(blockingGet, "blockingGet(...)");
        return ((Boolean) blockingGet).booleanValue();
    }

    @Override
    public boolean isAvailable() {
        // A true result from the use case hides the item.
        return !isBlocked();
    }

    @Override
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }
}
