package app.ui.click;

import callbacks.Action;

import results.UnitResult;

/**
 * Binds a fixed position so factory.createItem can run later as an Action.
 */
public final class PositionedItemSupplier implements Action {

    final ItemFactory factory;

    final int position;

    public PositionedItemSupplier(ItemFactory factory, int position) {
        this.factory = factory;
        this.position = position;
    }

    public interface ItemFactory {
        UnitResult createItem(int position);
    }

    @Override // callbacks.Action
    public UnitResult call() {
        return this.factory.createItem(this.position);
    }

}
