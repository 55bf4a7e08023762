package app.ui.click;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Binds a fixed position so factory.createItem can run later as a Function0.
 */
public final class PositionedItemSupplier implements Function0<Unit> {

    final ItemFactory factory;

    final int position;

    public PositionedItemSupplier(ItemFactory factory, int position) {
        this.factory = factory;
        this.position = position;
    }

    public interface ItemFactory {
        Unit createItem(int position);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        return this.factory.createItem(this.position);
    }

}
