/*
 * Keeps one read-only registry from filter option class to the mapper that stores it as text, five
 * kinds in all. Lists of enum values are written as their names joined by commas, single enum
 * values as their name, and the bid-count range as "from;to". Every mapper's deserialize returns
 * null instead of throwing when the text no longer parses, so callers can drop a stale entry.
 */
package filterdefaults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.deals2.DealStatus;
import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoMutedOption;
import app.mitera.SellaRoOption;
import app.mitera.SellaRoStatusOption;
import app.mitera.SellaRoSynoRoOption;
import filtermapping.FilterOptionMapper;

/**
 * The filter kinds a deal-list filter store keeps, each with the mapper that writes it: option
 * class -> FilterOptionMapper, as SharedPreferencesFilterStore takes them.
 */
public final class DefaultFilters {

    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance.
     */
    public static final DefaultFilters INSTANCE = new DefaultFilters();

    private static final String SEPARATOR = ",";

    /**
     * Wrapped as unmodifiable, so callers of getDefaults() cannot add or replace mappers.
     */
    private final Map<Class<? extends SellaRoOption>, FilterOptionMapper> defaults;

    private DefaultFilters() {
        // A LinkedHashMap keeps the order of the puts below when the map is iterated.
        Map<Class<? extends SellaRoOption>, FilterOptionMapper> map = new LinkedHashMap<>();
        map.put(SellaRoSynoRoOption.class, new BuyingFormatMapper());
        map.put(SellaRoMutedOption.class, new MutedMapper());
        map.put(SellaRoStatusOption.class, new StatusMapper());
        map.put(SellaRoBidCountOption.class, new BidCountMapper());
        map.put(SellaRoAvailableOption.class, new AvailableMapper());
        defaults = Collections.unmodifiableMap(map);
    }

    public Map<Class<? extends SellaRoOption>, FilterOptionMapper> getDefaults() {
        return defaults;
    }

    /**
     * Writes enum names with a comma only between them, for example [A, B] gives "A,B". An empty
     * list gives "".
     */
    private static String join(List<? extends Enum<?>> values) {
        StringBuilder text = new StringBuilder();
        for (Enum<?> value : values) {
            if (text.length() > 0) {
                text.append(SEPARATOR);
            }
            text.append(value.name());
        }
        return text.toString();
    }

    /**
     * Reverses join: "A,B" gives [A, B].
     */
    private static <E extends Enum<E>> List<E> split(Class<E> type, String value) {
        List<E> values = new ArrayList<>();
        // Empty text means an empty list, which is what join writes for one. Without this check,
        // "".split would give [""], and Enum.valueOf("") would throw.
        if (value.isEmpty()) {
            return values;
        }
        for (String name : value.split(SEPARATOR)) {
            // An unknown name throws IllegalArgumentException, which the mappers catch and turn
            // into null.
            values.add(Enum.valueOf(type, name));
        }
        return values;
    }

    /**
     * An empty side is an open bound (null). Non-numeric text throws NumberFormatException, a
     * subclass of IllegalArgumentException, so the bid-count mapper catches it.
     */
    private static Integer parseBound(String value) {
        return value.isEmpty() ? null : Integer.valueOf(value);
    }

    private static final class BuyingFormatMapper implements FilterOptionMapper {
        @Override
        public String getKey() {
            return "BuyingFormat";
        }

        @Override
        public String serialize(SellaRoOption option) {
            // The option has to be of this mapper's class, or the cast throws ClassCastException.
            // The same holds for every serialize here.
            return join(((SellaRoSynoRoOption) option).getTypes());
        }

        @Override
        public SellaRoOption deserialize(String value) {
            try {
                return new SellaRoSynoRoOption(split(SellaRoSynoRoOption.SynoRoType.class, value));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    private static final class MutedMapper implements FilterOptionMapper {
        @Override
        public String getKey() {
            return "Muted";
        }

        @Override
        public String serialize(SellaRoOption option) {
            return ((SellaRoMutedOption) option).getType().name();
        }

        @Override
        public SellaRoOption deserialize(String value) {
            try {
                // An empty or unknown name makes valueOf throw, so the result is null.
                return new SellaRoMutedOption(SellaRoMutedOption.MutedType.valueOf(value));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    private static final class StatusMapper implements FilterOptionMapper {
        @Override
        public String getKey() {
            return "Status";
        }

        @Override
        public String serialize(SellaRoOption option) {
            return join(((SellaRoStatusOption) option).getStatuses());
        }

        @Override
        public SellaRoOption deserialize(String value) {
            try {
                return new SellaRoStatusOption(split(DealStatus.class, value));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    /** Written as "from;to", an empty side for an open bound. */
    private static final class BidCountMapper implements FilterOptionMapper {
        @Override
        public String getKey() {
            return "BidCount";
        }

        @Override
        public String serialize(SellaRoOption option) {
            SellaRoBidCountOption bids = (SellaRoBidCountOption) option;
            // A range from 3 with no upper bound is written "3;", and a range open on both sides
            // is written ";".
            return (bids.hasFrom() ? bids.getFrom().toString() : "") + ";" + (bids.hasTo() ? bids.getTo().toString() : "");
        }

        @Override
        public SellaRoOption deserialize(String value) {
            // A limit of -1 keeps trailing empty parts, so "3;" splits into ["3", ""]. Without it
            // the split would give one part, and the check below would reject it.
            String[] bounds = value.split(";", -1);
            // Text without a ';' or with more than one, such as "1;2;3", is rejected.
            if (bounds.length != 2) {
                return null;
            }
            try {
                return new SellaRoBidCountOption(parseBound(bounds[0]), parseBound(bounds[1]));
            } catch (IllegalArgumentException | IllegalStateException e) {
                return null;
            }
        }
    }

    private static final class AvailableMapper implements FilterOptionMapper {
        @Override
        public String getKey() {
            return "Available";
        }

        @Override
        public String serialize(SellaRoOption option) {
            return ((SellaRoAvailableOption) option).getType().name();
        }

        @Override
        public SellaRoOption deserialize(String value) {
            try {
                // Same as the muted mapper: an unknown or empty name gives null.
                return new SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.valueOf(value));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
