/*
 * Function passed to FavouriteLinksStore.updateLinks that removes every link in the given set from
 * the mutable link set; links that are not present are ignored.
 */
package favourites;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

import kotlin.Unit;

final class RemoveLinks extends Lambda implements Function1 {

    final Set links;

    RemoveLinks(Set set) {
        super(1);
        this.links = set;
    }

    public final void removeFrom(Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        set.removeAll(this.links);
    }

    @Override
    public Object invoke(Object obj) {
        removeFrom((Set) obj);
        return Unit.INSTANCE;
    }
}
