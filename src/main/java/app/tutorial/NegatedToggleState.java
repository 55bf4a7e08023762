/*
 * ActionItem whose availability is the inverse of the flag given at construction, fixed for its
 * lifetime. refresh and setListener use the interface's default implementations.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;

import app.items.ActionItem;

public final class NegatedToggleState implements ActionItem {

    private final boolean disabled;

    public NegatedToggleState(boolean disabled) {
        this.disabled = disabled;
    }

    @Override // app.items.ActionItem
    public boolean isAvailable() {
        return !this.disabled;
    }

    @Override // app.items.ActionItem
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override // app.items.ActionItem
    public void setListener(Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }
}
