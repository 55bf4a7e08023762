/*
 * Function passed to FavouriteLinksStore.updateLinks that adds the link to the mutable set when
 * favourite is true and removes it otherwise; adding a link already present or removing one that
 * is absent changes nothing.
 */
package favourites;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

import kotlin.Unit;

final class SetFavourite extends Lambda implements Function1 {

    final boolean favourite;
    final String link;

    SetFavourite(boolean z, String str) {
        super(1);
        this.favourite = z;
        this.link = str;
    }

    public final void applyFavourite(Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        if (this.favourite) {
            set.add(this.link);
        } else {
            set.remove(this.link);
        }
    }

    @Override
    public Object invoke(Object obj) {
        applyFavourite((Set) obj);
        return Unit.INSTANCE;
    }
}
