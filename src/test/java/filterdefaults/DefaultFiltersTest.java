/*
 * Checks DefaultFilters' map from option class to FilterOptionMapper. Each sample option must read
 * back equal after its class's mapper serializes and deserializes it, and the mappers' keys must
 * be distinct. Text that reads as no option must give null.
 */
package filterdefaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.deals2.DealStatus;
import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoMutedOption;
import app.mitera.SellaRoOption;
import app.mitera.SellaRoStatusOption;
import app.mitera.SellaRoSynoRoOption;
import filtermapping.FilterOptionMapper;

/**
 * The dashboard's saved filters: every filter kind is written under its own key and reads back
 * equal, open bid bounds included; text that no longer reads as an option is dropped.
 */
public class DefaultFiltersTest {

    /**
     * The mapper is looked up by the option's runtime class. An option kind missing from the map
     * therefore fails here with a NullPointerException.
     */
    private static SellaRoOption roundTrip(SellaRoOption option) {
        FilterOptionMapper mapper = DefaultFilters.INSTANCE.getDefaults().get(option.getClass());
        return mapper.deserialize(mapper.serialize(option));
    }

    @Test
    public void everyFilterKindReadsBackEqual() {
        // The samples include edge cases: an empty type list, and bid-count options with only a
        // maximum or only a minimum, whose missing side has to come back as null.
        SellaRoOption[] options = {
                new SellaRoSynoRoOption(Arrays.asList(SellaRoSynoRoOption.SynoRoType.AUCTION, SellaRoSynoRoOption.SynoRoType.CLASSIFIED_AD)),
                new SellaRoSynoRoOption(Collections.emptyList()),
                new SellaRoMutedOption(SellaRoMutedOption.MutedType.ONLY_NOT_MUTED),
                new SellaRoStatusOption(Arrays.asList(DealStatus.NEW, DealStatus.ENDED)),
                new SellaRoBidCountOption(null, 5),
                new SellaRoBidCountOption(2, null),
                new SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.ONLY_AVAILABLE),
        };
        for (SellaRoOption option : options) {
            assertEquals(option, roundTrip(option));
        }
        // The five option kinds above give five keys. If two mappers shared a key, this distinct
        // count would drop.
        assertEquals(5, DefaultFilters.INSTANCE.getDefaults().values().stream().map(FilterOptionMapper::getKey).distinct().count());
    }

    @Test
    public void unreadableTextIsDropped() {
        assertNull(DefaultFilters.INSTANCE.getDefaults().get(SellaRoMutedOption.class).deserialize("GONE"));
        // The text ";" gives null for the bid-count mapper, as an unknown type name does for the
        // muted mapper.
        assertNull(DefaultFilters.INSTANCE.getDefaults().get(SellaRoBidCountOption.class).deserialize(";"));
    }
}
