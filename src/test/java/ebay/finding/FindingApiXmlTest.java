/*
 * Checks the XML mapping of the Finding API models through a Simple XML Persister whose one custom
 * binding reads and writes Date values with a millisecond, zone-letter pattern. One test reads a
 * one-item search response down to its prices, times and aspect and condition histograms. Another
 * reads an error from a failed response and from a bare error body through FindingApiErrorParser.
 * A third writes a request and checks its element layout, and the last maps the parsed item into a
 * DealOffer through FindingApiItemMapper.
 */
package ebay.finding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiItemFilter;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.PaginationInput;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiItem;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import api.mapping.FindingApiItemMapper;
import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.deals2.DealOffer;
import app.deals2.ListingType;
import app.finding.FindingApiErrorParser;
import app.log.AndroidLogger;
import normalization.UrlNormalizer;
import galsavia.DateTransform;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * The Finding API's XML as the app writes and reads it (the Persister set up as app.di3 does).
 */
public class FindingApiXmlTest {

    /**
     * Each call builds a new Persister, so the tests share no serializer state. Date fields pass
     * through DateTransform with this pattern, where X takes the trailing Z as a zero offset and
     * Locale.US keeps the parse independent of the machine's locale.
     */
    private static Persister persister() {
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(Date.class, new DateTransform(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)));
        return new Persister(matcher);
    }

    /**
     * A response in the service namespace whose one item carries shipping, selling-status and
     * listing-info blocks with both a current price and a Buy It Now price, followed by
     * pagination, one aspect histogram and one condition histogram. A single read therefore
     * exercises every nested mapping the tests assert on.
     */
    private static final String RESPONSE =
            "<findItemsAdvancedResponse xmlns=\"http://www.ebay.com/marketplace/search/v1/services\">"
            + "<ack>Success</ack><version>1.13.0</version><timestamp>2024-05-01T10:00:00.000Z</timestamp>"
            + "<searchResult count=\"1\"><item><itemId>123456789</itemId><title>Lamp</title>"
            + "<globalId>EBAY-US</globalId><viewItemURL>https://www.ebay.com/itm/123456789</viewItemURL>"
            + "<shippingInfo><shippingServiceCost currencyId=\"USD\">4.5</shippingServiceCost><shippingType>Flat</shippingType></shippingInfo>"
            + "<sellingStatus><currentPrice currencyId=\"USD\">10.0</currentPrice><bidCount>3</bidCount><sellingState>Active</sellingState></sellingStatus>"
            + "<listingInfo><bestOfferEnabled>false</bestOfferEnabled><buyItNowPrice currencyId=\"USD\">25.0</buyItNowPrice>"
            + "<startTime>2024-04-30T08:00:00.000Z</startTime><endTime>2024-05-07T08:00:00.000Z</endTime>"
            + "<listingType>AuctionWithBIN</listingType></listingInfo></item></searchResult>"
            + "<paginationOutput><pageNumber>1</pageNumber></paginationOutput>"
            + "<aspectHistogramContainer><domainName>Lamps</domainName><aspect name=\"Brand\">"
            + "<valueHistogram valueName=\"Ikea\"><count>7</count></valueHistogram></aspect></aspectHistogramContainer>"
            + "<conditionHistogramContainer><conditionHistogram><condition><conditionId>1000</conditionId>"
            + "<conditionDisplayName>New</conditionDisplayName></condition><count>5</count></conditionHistogram></conditionHistogramContainer>"
            + "</findItemsAdvancedResponse>";

    @Test
    public void readsItemsAndHistograms() throws Exception {
        FindingApiResponse response = persister().read(FindingApiResponse.class, RESPONSE);

        FindingApiItem item = response.getItems().get(0);
        assertEquals("123456789", item.getItemId());
        assertEquals("https://www.ebay.com/itm/123456789", item.getViewItemUrl());
        // The money values are compared with zero tolerance, which works because 10.0, 25.0 and
        // 4.5 are exact in binary floating point.
        assertEquals(10.0, item.getSellingStatus().getCurrentPrice().getValue(), 0.0);
        assertEquals(Integer.valueOf(3), item.getSellingStatus().getBidCount());
        // currentPrice comes back as a wrapper holding a value, while buyItNowPrice and
        // shippingServiceCost come back as plain numbers; their currencyId attributes are not
        // asserted here.
        assertEquals(25.0, item.getListingInfo().getBuyItNowPrice(), 0.0);
        assertEquals(4.5, item.getShippingInfo().getShippingServiceCost(), 0.0);
        assertEquals("AuctionWithBIN", item.getListingInfo().getListingType());
        // The expected count is the startTime instant in epoch milliseconds. It matches only
        // because the trailing Z is read as UTC and not in the JVM's default zone.
        assertEquals(1714464000000L, item.getListingInfo().getStartTime().getTime());
        // The count is reached through the container, the aspect list, the value list and a count
        // wrapper, in that order.
        assertEquals(Integer.valueOf(7), response.getAspects().getAspects().get(0).getValues().get(0).getCount().getValue());
        assertEquals("New", response.getConditions().get(0).getCondition().getName());
        // A successful response has no errorMessage element, so the field stays null.
        assertNull(response.getErrorMessage());
    }

    @Test
    public void errorsComeFromAFailedResponseOrAnErrorBody() throws Exception {
        // The same error element is used both inside a failed response and as a bare error body.
        String error = "<error><errorId>10001</errorId><domain>Security</domain><severity>Error</severity>"
                + "<category>System</category><message>Too many calls</message><subdomain>RateLimiter</subdomain></error>";
        // The response has a Failure ack, an errorMessage and no searchResult. The error is
        // reached through the nested getError, and the items stay null rather than becoming an
        // empty list.
        FindingApiResponse failed = persister().read(FindingApiResponse.class,
                "<findItemsAdvancedResponse><ack>Failure</ack><errorMessage>" + error + "</errorMessage></findItemsAdvancedResponse>");
        assertEquals("10001", failed.getErrorMessage().getError().getErrorId());
        assertTrue(failed.getItems() == null);

        // The parser is given a plain Persister without the Date binding.
        FindingApiErrorParser parser = new FindingApiErrorParser(new Persister());
        MediaType xml = MediaType.get("text/xml");
        assertEquals("10001", parser.parseErrorMessage(ResponseBody.create("<errorMessage>" + error + "</errorMessage>", xml)).getError().getErrorId());
        // A successful response passed to the error parser still gives an error-message object,
        // but its error is null. The returned object alone therefore does not signal a failure;
        // its getError does.
        assertNull(parser.parseErrorMessage(ResponseBody.create(RESPONSE, xml)).getError());
    }

    @Test
    public void writesTheRequest() throws Exception {
        // The second filter uses the six-argument constructor with a list of values and 12 as its
        // fifth argument. The assertion below expects only the name and the two value elements
        // inside that itemFilter, so the extra argument writes nothing within it.
        List<FindingApiItemFilter> filters = Arrays.asList(new FindingApiItemFilter("MaxPrice", "50.0"),
                new FindingApiItemFilter("ListingType", Arrays.asList("Auction", "AuctionWithBIN"), null, null, 12, null));
        // None of these arguments carries a category, and the last assertion checks that no
        // categoryId element is written.
        FindingApiRequest request = new FindingApiRequest("lamp -shade", null, null, filters, new PaginationInput(2, 50),
                "StartTimeNewest", null, Collections.singletonList("AspectHistogram"), "10001");
        StringWriter xml = new StringWriter();

        persister().write(request, xml);

        // The Persister indents its output, so whitespace before each tag is stripped to let the
        // assertions compare exact element runs. Text inside elements is untouched, so "lamp
        // -shade" keeps its space.
        String written = xml.toString().replaceAll("\\s+<", "<");
        assertTrue(written, written.startsWith("<findItemsAdvancedRequest xmlns=\"http://www.ebay.com/marketplace/search/v1/services\">"));
        assertTrue(written, written.contains("<keywords>lamp -shade</keywords>"));
        assertTrue(written, written.contains("<itemFilter><name>MaxPrice</name><value>50.0</value></itemFilter>"));
        assertTrue(written, written.contains("<itemFilter><name>ListingType</name><value>Auction</value><value>AuctionWithBIN</value></itemFilter>"));
        // PaginationInput(2, 50) is written as entriesPerPage 50 followed by pageNumber 2. The
        // constructor takes the page number first, and the element order differs from the argument
        // order.
        assertTrue(written, written.contains("<paginationInput><entriesPerPage>50</entriesPerPage><pageNumber>2</pageNumber></paginationInput>"));
        assertTrue(written, written.contains("<outputSelector>AspectHistogram</outputSelector>"));
        assertTrue(written, written.contains("<buyerPostalCode>10001</buyerPostalCode>"));
        assertTrue(written, !written.contains("categoryId"));
    }

    @Test
    public void anItemBecomesAnOfferOfItsSubscription() throws Exception {
        // A query string is appended to the view URL so the mapper's link normalization becomes
        // visible: the expected link below has it removed.
        FindingApiResponse response = persister().read(FindingApiResponse.class,
                RESPONSE.replace("https://www.ebay.com/itm/123456789</viewItemURL>", "https://www.ebay.com/itm/123456789?hash=item1</viewItemURL>"));
        FindingApiItemMapper mapper = new FindingApiItemMapper(new AndroidLogger(), new UrlNormalizer(), new CurrencyFormatter());

        // The same item is mapped twice, changing only the last flag. With true, the 4.5 shipping
        // cost comes through; with false, the shipping price is null. The 42 becomes the offer's
        // subscription id.
        DealOffer withPostalCode = (DealOffer) mapper.mapItems(42L, response, 1000L, Country.USA, true).get(0);
        DealOffer withoutPostalCode = (DealOffer) mapper.mapItems(42L, response, 1000L, Country.USA, false).get(0);

        // AuctionWithBIN maps to AUCTION_AND_BUY_IT_NOW. The current price becomes the auction
        // price and buyItNowPrice becomes the Buy It Now price, both as floats.
        assertEquals(ListingType.AUCTION_AND_BUY_IT_NOW, withPostalCode.getListingType());
        assertEquals(42L, withPostalCode.getSubscriptionId());
        assertEquals("https://www.ebay.com/itm/123456789", withPostalCode.getLink());
        assertEquals(10.0f, withPostalCode.getAuctionPrice(), 0.0f);
        assertEquals(25.0f, withPostalCode.getBuyItNowPrice(), 0.0f);
        assertEquals(3, withPostalCode.getBidCount());
        // The USD currencyId comes out as the dollar sign.
        assertEquals("$", withPostalCode.getCurrency());
        assertEquals(4.5f, withPostalCode.getShippingPrice(), 0.0f);
        assertNull(withoutPostalCode.getShippingPrice());
    }
}
