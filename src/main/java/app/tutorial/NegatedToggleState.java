package app.tutorial;

import kotlin.jvm.functions.Function0;

import app.items.ActionItem;

/**
 * Stays enabled unless disabled was passed. The other hooks use the ToggleStateHooks defaults.
 */
public final class NegatedToggleState implements ActionItem {

    private final boolean disabled;

    public NegatedToggleState(boolean disabled) {
        this.disabled = disabled;
    }

    @Override // app.items.ActionItem
    public boolean isEnabled() {
        // Negates the constructor flag: true passed in means not enabled.
        return !this.disabled;
    }

    @Override // app.items.ActionItem
    public void onShown() {
        ActionItem.ToggleStateHooks.onShown(this);
    }

    @Override // app.items.ActionItem
    public void setDismissListener(Function0 action) {
        ActionItem.ToggleStateHooks.setDismissListener(this, action);
    }
}
