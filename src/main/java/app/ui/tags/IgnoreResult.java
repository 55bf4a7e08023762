package app.ui.tags;

import app.resource2.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Observer callback that does nothing; it only keeps the observed source active.
final class IgnoreResult extends Lambda implements Function1 {
    public static final IgnoreResult INSTANCE = new IgnoreResult();

    IgnoreResult() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        accept((Resource) p1);
        return Unit.INSTANCE;
    }

    /**
     * Each Resource is dropped here; only the subscription matters.
     */
    public final void accept(Resource resource) {
    }
}
