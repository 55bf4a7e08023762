package favourites;

import functions.Base64Decoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

import lang.UnitResult;

final class RemoveLinks extends Lambda implements Base64Decoder {

    final Set links;

    RemoveLinks(Set set) {
        super(1);
        this.links = set;
    }

    /**
     * Removes every given link. Links not in the set are ignored.
     */
    public final void removeFrom(Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        set.removeAll(this.links);
    }

    @Override
    public Object invoke(Object obj) {
        removeFrom((Set) obj);
        return UnitResult.INSTANCE;
    }
}
