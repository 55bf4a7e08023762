package app.location2;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import java.util.Collections;
import java.util.List;

/**
 * Orders DateGrouper's day groups for the date sorts that list the newest deals first: the groups
 * arrive oldest day first and leave newest day first, so the headers follow the deals' order.
 */
public final class AscendingStrategy implements Function<Stream, Stream> {

    @Override
    public Stream apply(Stream groups) {
        List reversed = (List) groups.collect(Collectors.toList());
        Collections.reverse(reversed);
        return Stream.of(reversed);
    }
}
