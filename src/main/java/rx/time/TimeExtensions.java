/*
 * Turns a Source's Flowable of millisecond counts into one of whole seconds through the shared
 * ToSecondsMapper, after rejecting a null source.
 */
package rx.time;

import io.reactivex.rxjava3.core.Flowable;

import kotlin.jvm.internal.Intrinsics;

public abstract class TimeExtensions {
    public static final Flowable mapSourceToSeconds(Source source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Flowable seconds = source.getSource().map(ToSecondsMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(seconds, "map(...)");
        return seconds;
    }
}
