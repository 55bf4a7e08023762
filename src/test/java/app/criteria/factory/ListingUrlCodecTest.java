/*
 * A plain JVM test of ListingUrlCodec with real SearchTermParser and UrlEncoder instances.
 * parseFilters turns a URL's query parameters into DealCriteria objects, and toQuery turns
 * criteria back into a query string. Results are compared as sets where order is not the point.
 * The no-parameter case is compared as a list, because there the two defaults come in a fixed
 * order.
 */
package app.criteria.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import app.criteria.FilterMode;
import app.criteria2.ConditionCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.ListingFilter;
import app.criteria2.PriceCriteria;
import app.criteria2.SpecificSellerCriteria;
import app.criteria2.SynoRoCriteria;
import app.deals2.ItemCondition;
import app.deals2.ItemFilterCriteria;
import app.deals2.ListingStatus;
import app.deals2.ListingType;
import deal2.DealCriteria;
import encoding.UrlEncoder;
import query.parser.SearchTermParser;

/**
 * A subscription travels as a marketplace search URL (sharing, QR codes, links, the browser):
 * the codec reads the search's criteria from a URL and writes them back.
 */
public class ListingUrlCodecTest {
    private final ListingUrlCodec codec = new ListingUrlCodec(new SearchTermParser(), new UrlEncoder());

    private static DealCriteria names(String... names) {
        return new ItemNameCriteria.Builder().addAllCriteria(Arrays.asList(names)).build();
    }

    private static DealCriteria excluded(String... words) {
        return new ExcludedWordsCriteria.Builder().addAllCriteria(Arrays.asList(words)).build();
    }

    @Test
    public void readsEveryCriterionOfASearchUrl() {
        // Mappings shown: _nkw words become names, and a leading minus marks an excluded word.
        // _udlo and _udhi are the price bounds, with %2C as a decimal comma, so 50,5 reads as
        // 50.5. LH_BIN=1 is buy-it-now, LH_PrefLoc=1 is local, _sop=10 is newly listed, and
        // LH_ItemCondition 1%7C2 (1|2) is new and used. _saslop=2 excludes the sellers listed in
        // _sasl.
        List criteria = codec.parseFilters("https://www.ebay.com/sch/i.html?_nkw=red+lamp+-broken"
                + "&_udlo=10&_udhi=50%2C5&LH_BIN=1&LH_PrefLoc=1&_sop=10&LH_ItemCondition=1%7C2"
                + "&LH_SpecificSeller=1&_saslop=2&_sasl=anna%2Cbob");

        assertEquals(new HashSet<>(Arrays.asList(
                new SynoRoCriteria(ListingType.BUY_IT_NOW),
                new ItemLocationCriteria(ItemFilterCriteria.LOCAL),
                new ListingFilter(ListingStatus.NEWLY_LISTED),
                new PriceCriteria(10f, 50.5f),
                new ConditionCriteria.Builder().addCriteria(ItemCondition.NEW).addCriteria(ItemCondition.USED).build(),
                SpecificSellerCriteria.newBuilder(FilterMode.EXCLUDE).addCriteria("anna").addCriteria("bob").build(),
                names("red", "lamp"),
                excluded("broken"))), new HashSet<>(criteria));
        // The seller mode is also checked on its own, through getSeller.
        SpecificSellerCriteria sellers = (SpecificSellerCriteria) criteria.stream()
                .filter(c -> c instanceof SpecificSellerCriteria).findFirst().get();
        assertEquals(FilterMode.EXCLUDE, sellers.getSeller());
    }

    @Test
    public void aUrlWithoutFiltersGivesTheDefaultsAndUnknownValuesAreKeptAsUnsupported() {
        // With no parameters the codec still yields exactly two criteria: auction plus buy-it-now,
        // and the default location.
        assertEquals(Arrays.asList(new SynoRoCriteria(ListingType.AUCTION_AND_BUY_IT_NOW),
                        new ItemLocationCriteria(ItemFilterCriteria.DEFAULT)),
                codec.parseFilters("https://www.ebay.com/sch/i.html"));
        // Unrecognized codes 3 and 12 become NOT_SUPPORTED instead of being dropped. An upper
        // bound alone gives a lower bound of 0.
        List criteria = codec.parseFilters("https://www.ebay.com/sch/i.html?LH_PrefLoc=3&_sop=12&_udhi=50");
        assertTrue(criteria.contains(new ItemLocationCriteria(ItemFilterCriteria.NOT_SUPPORTED)));
        assertTrue(criteria.contains(new ListingFilter(ListingStatus.NOT_SUPPORTED)));
        assertTrue(criteria.contains(new PriceCriteria(0f, 50f)));
    }

    @Test
    public void writesTheCriteriaItReads() {
        List<DealCriteria> criteria = Arrays.asList(
                names("red", "lamp"),
                new PriceCriteria(0f, 20.5f),
                new SynoRoCriteria(ListingType.AUCTION),
                new ItemLocationCriteria(ItemFilterCriteria.LOCAL),
                new ConditionCriteria.Builder().addCriteria(ItemCondition.USED).build(),
                SpecificSellerCriteria.newBuilder(FilterMode.INCLUDE).addCriteria("anna").build(),
                excluded("broken glass"));

        // The second argument is the decimal separator written into prices, so 20.5 becomes
        // 20%2C5. The zero lower bound produces no _udlo.
        String query = codec.toQuery(criteria, ",");

        // Parameters come out in a fixed order with keywords last, whatever the input order. A
        // multi-word excluded phrase is quoted, with + for the space.
        assertEquals("_udhi=20%2C5&LH_Auction=1&LH_PrefLoc=1&LH_ItemCondition=2"
                + "&LH_SpecificSeller=1&_saslop=1&_sasl=anna&_nkw=red+lamp+-\"broken+glass\"", query);
        assertEquals(new HashSet<>(Arrays.asList(names("red", "lamp"), new PriceCriteria(0f, 20.5f),
                        new SynoRoCriteria(ListingType.AUCTION), new ItemLocationCriteria(ItemFilterCriteria.LOCAL),
                        new ConditionCriteria.Builder().addCriteria(ItemCondition.USED).build(),
                        SpecificSellerCriteria.newBuilder(FilterMode.INCLUDE).addCriteria("anna").build(),
                        excluded("broken glass"))),
                new HashSet<>(codec.parseFilters("https://www.ebay.com/sch/i.html?" + query.replace("\"", "%22"))));
    }
}
