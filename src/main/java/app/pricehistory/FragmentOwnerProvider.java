/*
 * Hands back one fixed fragment on demand; the dialog passes itself so the view model store comes
 * from that fragment.
 */
package app.pricehistory;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentOwnerProvider implements Function0<Fragment> {
    private final Fragment owner;

    public FragmentOwnerProvider(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final Fragment invoke() {
        return owner;
    }
}
