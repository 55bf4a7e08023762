/*
 * Data-free Item whose private constructor leaves INSTANCE as its only object.
 */
package ui.tutorial.item;

public final class EmptyItem implements Item {

    public static final EmptyItem INSTANCE = new EmptyItem();

    private EmptyItem() {
    }
}
