/*
 * Update function for MutedLinksLocalDataSource.updateLinks that removes the captured links from
 * the set it is handed.
 */
package app.mute;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

final class RemoveLinksUpdate extends Lambda implements Function1 {
    final Set $links;

    RemoveLinksUpdate(Set links) {
        super(1);
        this.$links = links;
    }

    public final void update(Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        // Links that are not in the set are ignored; for example, removing {a, c} from {a, b}
        // leaves {b}.
        set.removeAll(this.$links);
    }

    @Override
    public Object invoke(Object obj) {
        update((Set) obj);
        return Unit.INSTANCE;
    }
}
