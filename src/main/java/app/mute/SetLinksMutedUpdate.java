/*
 * Bulk update function for MutedLinksLocalDataSource.updateLinks that adds all captured links when
 * muting and removes them all otherwise.
 */
package app.mute;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

final class SetLinksMutedUpdate extends Lambda implements Function1 {
    final boolean $muting;
    final Set $links;

    SetLinksMutedUpdate(boolean muting, Set links) {
        super(1);
        this.$muting = muting;
        this.$links = links;
    }

    public final void update(Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        // For example, muting {b, c} into {a, b} gives {a, b, c}, and unmuting {b, c} from {a, b}
        // gives {a}.
        if (this.$muting) {
            set.addAll(this.$links);
        } else {
            set.removeAll(this.$links);
        }
    }

    @Override
    public Object invoke(Object obj) {
        update((Set) obj);
        return Unit.INSTANCE;
    }
}
