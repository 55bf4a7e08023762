/*
 * Update function for MutedLinksLocalDataSource.updateLinks that adds or removes one captured link
 * in the set it is handed, chosen by the muting flag.
 */
package app.mute;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

final class SetLinkMutedUpdate extends Lambda implements Function1 {
    final boolean $muting;
    final String $link;

    SetLinkMutedUpdate(boolean muting, String link) {
        super(1);
        this.$muting = muting;
        this.$link = link;
    }

    public final void update(Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        // For example, muting link b in {a} gives {a, b}, and unmuting link a in {a} gives {}.
        // Adding a present link or removing an absent one changes nothing.
        if (this.$muting) {
            set.add(this.$link);
        } else {
            set.remove(this.$link);
        }
    }

    @Override
    public Object invoke(Object obj) {
        update((Set) obj);
        return Unit.INSTANCE;
    }
}
