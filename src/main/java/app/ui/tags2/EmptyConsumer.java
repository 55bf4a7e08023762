/*
 * Observer body that ignores every Resource it receives; ExportDataFragment uses it only so that
 * mergedTags has an observer, and invoke returns Unit as Function1 requires.
 */
package app.ui.tags2;

import app.resource2.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyConsumer extends Lambda implements Function1 {
    public static final EmptyConsumer INSTANCE;

    static {
        INSTANCE = new EmptyConsumer();
    }

    EmptyConsumer() {
        super(1);
    }

    public final void consume(Resource resource) {
    }

    @Override
    public Object invoke(Object obj) {
        consume((Resource) obj);
        return Unit.INSTANCE;
    }
}
