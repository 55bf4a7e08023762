package fetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dramevik.repository.AppKoin;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.deals2.DealOffer;
import app.deals2.DealOfferItem;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.deals2.ItemFilterCriteria;
import app.fetching.DealFetchingServiceConstants;
import app.fetching.DealFetchingServiceSettings;
import app.valtedor.config.DealFetchingServiceConfig;
import com.dramevik.dealstracker.fetchingservice.DealFetchingService;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import data.tutorial.repository.TutorialRepository;
import events.EventReceiver;
import events.EventReceiverFactory;
import feed.NotificationFeed;
import kotlin.jvm.JvmClassMappingKt;
import listeners.ResultCallbacks;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolderKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import search.SearchRepository;

/**
 * One fetch as DealFetchingService runs it: the FetchingController from Koin loads each enabled
 * subscription's offers from the marketplace (here the Finding API served by a local server),
 * stores the new ones, merges changed prices into the stored ones, and sends the new and changed
 * ones as notifications; the listener is told when the run is over, and stopFetching ends a run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealFetchingManagerTest {

    private static final DealFetchingServiceSettings SETTINGS = new DealFetchingServiceSettings(false, null, null);

    @Rule
    public final AppKoin app = new AppKoin();

    private HttpServer server;
    private String baseUrl;
    /** The items the local Finding API answers with: item id to buy-it-now price. */
    private final Map<String, Float> items = new HashMap<>();
    /** Released when the local server may answer. */
    private CountDownLatch answer = new CountDownLatch(0);
    private final List<DealOfferItem> notified = new ArrayList<>();
    /** A web page the local server answers with instead of the Finding API's XML, when set. */
    private volatile String page;
    private final List<String> requests = new ArrayList<>();
    /** Whether the fetching side has sent "stopped" (DealFetchingService does once it is done). */
    private volatile boolean stopped;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            byte[] body = (page != null ? page : response()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", page != null ? "text/html" : "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        GlobalContext.INSTANCE.loadKoinModules(FetchingTestModuleKt.fetchingTestModule(baseUrl), false);
        // Modules DealsTrackerApp starts that AppKoin does not: the fetching service's event sender
        // (sync) and its bookkeeping use cases (di3), then this one.
        GlobalContext.INSTANCE.loadKoinModules(sync.SyncModuleKt.getModule(), false);
        GlobalContext.INSTANCE.loadKoinModules(di3.ModuleHolder.getModule(), false);
        GlobalContext.INSTANCE.loadKoinModules(FetchingModuleKt.getModule(), false);

        EventReceiver receiver = app.get(EventReceiverFactory.class).createServiceReceiver();
        receiver.setListener(new ResultCallbacks() {
            @Override public void onItemsRemoved(List removedItems) { notified.addAll(removedItems); }
            @Override public void onFinished() { }
            @Override public void onItemsLoaded(List loadedItems) { }
            @Override public void onCleared() { stopped = true; }
            @Override public void onFilterChanged(NotificationFeed newFilter) { }
        });
        receiver.register();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private synchronized String response() {
        StringBuilder xml = new StringBuilder("<findItemsAdvancedResponse xmlns=\"http://www.ebay.com/marketplace/search/v1/services\">"
                + "<ack>Success</ack><searchResult count=\"" + items.size() + "\">");
        for (Map.Entry<String, Float> item : items.entrySet()) {
            xml.append("<item><itemId>").append(item.getKey()).append("</itemId><title>Lamp ").append(item.getKey())
                    .append("</title><viewItemURL>https://www.ebay.com/itm/").append(item.getKey()).append("</viewItemURL>")
                    .append("<sellingStatus><currentPrice currencyId=\"USD\">").append(item.getValue()).append("</currentPrice></sellingStatus>")
                    .append("<listingInfo><buyItNowPrice currencyId=\"USD\">").append(item.getValue()).append("</buyItNowPrice>")
                    .append("<startTime>2024-04-30T08:00:00.000Z</startTime><endTime>2099-05-07T08:00:00.000Z</endTime>")
                    .append("<listingType>FixedPrice</listingType></listingInfo></item>");
        }
        return xml.append("</searchResult></findItemsAdvancedResponse>").toString();
    }

    private synchronized void serve(String itemId, float price) {
        items.put(itemId, price);
    }

    private DealSubscription subscription() {
        return app.get(SearchRepository.class).save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria("Lamps"))
                .addCriteria(new ItemLocationCriteria(ItemFilterCriteria.DEFAULT))
                .setEnabled(true).setCountry(Country.USA).build()).blockingGet();
    }

    private FetchingController controller(CountDownLatch finished) {
        FetchingController.Listener listener = finished::countDown;
        return (FetchingController) GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(FetchingController.class), null,
                () -> ParametersHolderKt.parametersOf(listener));
    }

    /** Runs one fetch to its end and lets the main thread deliver the events it sent. */
    private void fetch() throws InterruptedException {
        fetch(SETTINGS);
    }

    private void fetch(DealFetchingServiceSettings settings) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        controller(finished).startFetching(settings);
        assertTrue("the listener was not told the fetch ended", finished.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<DealOffer> stored(DealSubscription subscription) {
        List<DealOffer> offers = new ArrayList<>();
        for (Object offer : (List<?>) app.get(TutorialRepository.class).updateProgress(subscription.getId(), FilterOption.PUB_DATE, new ArrayList<>()).toList().blockingGet()) {
            offers.add((DealOffer) offer);
        }
        return offers;
    }

    private static DealOffer offer(List<DealOffer> offers, String itemId) {
        for (DealOffer offer : offers) {
            if (offer.getLink().endsWith("/" + itemId)) {
                return offer;
            }
        }
        throw new AssertionError("no offer " + itemId + " in " + offers);
    }

    @Test
    public void aFetchStoresNewDealsMergesChangedPricesAndReportsNewAndChangedOnes() throws Exception {
        DealSubscription subscription = subscription();
        serve("101", 20f);
        serve("102", 30f);

        fetch();

        assertEquals(2, stored(subscription).size());
        assertEquals(1, notified.size());
        assertEquals(subscription.getId(), notified.get(0).getSubscription().getId());
        assertEquals(2, notified.get(0).getOffers().size());

        notified.clear();
        serve("101", 15f);
        serve("103", 40f);

        fetch();

        List<DealOffer> offers = stored(subscription);
        assertEquals(3, offers.size());
        assertEquals(15f, offer(offers, "101").getBuyItNowPrice(), 0f);
        assertEquals(DealStatus.UPDATED, offer(offers, "101").getStatus());
        assertEquals(30f, offer(offers, "102").getBuyItNowPrice(), 0f);
        // The unchanged 102 is not reported again.
        assertEquals(1, notified.size());
        List<DealOffer> reported = notified.get(0).getOffers();
        assertEquals(2, reported.size());
        offer(reported, "101");
        offer(reported, "103");
    }

    @Test
    public void aSubscriptionIsFetchedAgainOnlyOnceItsPollingIntervalHasPassed() throws Exception {
        DealSubscription subscription = subscription();
        serve("101", 20f);
        // Waking every minute, a subscription fetched just now is not due; without a wake interval
        // every subscription is.
        DealFetchingServiceSettings everyMinute = new DealFetchingServiceSettings(false, null, 60_000L);

        fetch(everyMinute);
        assertEquals(1, stored(subscription).size());
        assertTrue(app.get(SearchRepository.class).getSubscription(subscription.getId()).blockingGet().getLastMatchTime() > 0);
        serve("102", 30f);
        fetch(everyMinute);
        assertEquals(1, stored(subscription).size());
        fetch(SETTINGS);
        assertEquals(2, stored(subscription).size());
    }

    @Test
    public void theWebsitePluginFetchesTheSubscriptionsSearchPage() throws Exception {
        GlobalContext.INSTANCE.loadKoinModules(FetchingTestModuleKt.websiteTestModule(baseUrl, "{"
                + "\"queryItems\":\"li.item\",\"queryItemsEnd\":\"li.end\",\"queryImage\":\"img\",\"queryTitle\":\"h3\","
                + "\"queryLink\":\"a.link\",\"queryPrice\":\"span.price\",\"queryWasPrice\":\"span.was\","
                + "\"queryBidCount\":\"span.bids\",\"queryPurchaseOptions\":\"span.options\",\"queryBuyItNow\":\"span.bin\","
                + "\"queryPubTime\":\"span.time\",\"attributeSrc\":\"src\",\"attributeDataSrc\":\"data-src\",\"attributeHref\":\"href\","
                + "\"purchaseOptionConfig\":{\"usa\":{\"buyItNow\":\"Buy It Now\",\"classifiedAd\":\"Classified Ad\",\"bestOffer\":\"or Best Offer\"}}}"),
                false);
        DealSubscription subscription = app.get(SearchRepository.class).save(DealSubscription.builder().clearId()
                .addCriteria(new CustomNameCriteria("Lamps")).addCriteria(ItemNameCriteria.newBuilder().addCriteria("lamp").build())
                .setEnabled(true).setCountry(Country.USA).build()).blockingGet();
        page = "<html><body><ul>"
                + "<li class=\"item\"><a class=\"link\" href=\"https://www.ebay.com/itm/201\">x</a><img data-src=\"https://i.ebayimg.com/201.jpg\"><h3>Desk lamp</h3>"
                + "<span class=\"price\">$20.00</span><span class=\"bin\">Buy It Now</span></li>"
                + "<li class=\"item\"><a class=\"link\" href=\"https://www.ebay.com/itm/202\">x</a><img data-src=\"https://i.ebayimg.com/202.jpg\"><h3>Floor lamp</h3>"
                + "<span class=\"price\">$35.50</span><span class=\"bin\">Buy It Now</span></li>"
                + "</ul></body></html>";

        fetch();

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/sch/i.html?"));
        assertTrue(requests.get(0), requests.get(0).contains("_nkw=lamp"));
        assertTrue(requests.get(0), requests.get(0).contains("&_pgn=1&_ipg="));
        List<DealOffer> offers = stored(subscription);
        assertEquals(2, offers.size());
        assertEquals(35.5f, offer(offers, "202").getBuyItNowPrice(), 0f);
        assertEquals(2, notified.get(0).getOffers().size());
    }

    @Test
    public void stopFetchingEndsTheRunWithoutReportingIt() throws Exception {
        subscription();
        serve("101", 20f);
        answer = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        FetchingController controller = controller(finished);

        controller.startFetching(SETTINGS);
        assertTrue(controller.isFetching());
        controller.stopFetching();
        answer.countDown();

        assertFalse(controller.isFetching());
        assertFalse(finished.await(1, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notified.isEmpty());
    }

    @Test
    public void aWifiOnlyFetchWaitsForWifi() throws Exception {
        DealSubscription subscription = subscription();
        serve("101", 20f);
        Application context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        CountDownLatch finished = new CountDownLatch(1);
        FetchingController controller = controller(finished);

        controller.startFetching(new DealFetchingServiceSettings(true, null, null));
        assertFalse(finished.await(1, TimeUnit.SECONDS));
        assertTrue(controller.isFetching());
        assertTrue(stored(subscription).isEmpty());

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(1, stored(subscription).size());
    }

    @Test
    public void theServiceFetchesThenCleansUpAndKeepsTheFetchTime() throws Exception {
        DealSubscription subscription = subscription();
        serve("101", 20f);
        Application context = RuntimeEnvironment.getApplication();
        DealFetchingServiceConstants constants = new DealFetchingServiceConstants(android.R.drawable.ic_dialog_info,
                android.R.string.ok, "channel_service", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        Intent intent = new Intent(context, DealFetchingService.class)
                .putExtra("DealFetchingService.Config", new DealFetchingServiceConfig(SETTINGS, constants));
        long before = System.currentTimeMillis();

        Robolectric.buildService(DealFetchingService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !stopped; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("the service did not finish", stopped);
        assertEquals(1, stored(subscription).size());
        assertEquals(1, notified.size());
        long fetchTime = app.get(PreferenceManager.class).getLong(PreferenceKey.LAST_SUCCESSFUL_FETCH_START_TIME);
        assertTrue(fetchTime >= before);
    }
}
