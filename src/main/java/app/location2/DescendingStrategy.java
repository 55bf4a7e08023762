package app.location2;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

/**
 * Orders DateGrouper's day groups for the sort that lists the soonest-ending deals first: the
 * groups keep their oldest-day-first order.
 */
public final class DescendingStrategy implements Function<Stream, Stream> {

    @Override
    public Stream apply(Stream groups) {
        return groups;
    }
}
