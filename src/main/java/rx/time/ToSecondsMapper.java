/*
 * Stateless millisecond-to-second mapper shared through INSTANCE. apply accepts any Number and
 * truncates toward zero, so 1999 gives 1, -1500 gives -1 and 2.7 is first cut to 2.
 */
package rx.time;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

final class ToSecondsMapper implements Function {
    public static final ToSecondsMapper INSTANCE = new ToSecondsMapper();

    ToSecondsMapper() {
    }

    public final Long toSeconds(long millis) {
        return Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    @Override
    public Object apply(Object value) {
        return toSeconds(((Number) value).longValue());
    }
}
