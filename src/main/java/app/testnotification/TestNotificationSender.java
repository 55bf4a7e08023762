/*
 * Sends a fixed batch of sample deal notifications and then, one second later, logs a synthetic
 * exception. Four subscriptions, ids 1 to 4, each carry one sample offer with a different listing
 * type, so one call exercises each listing type shown here. The delayed report runs on the Handler
 * of the calling thread.
 */
package app.testnotification;

import android.os.Handler;

import app.communication.CommunicationSender;
import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.deals2.DealOffer;
import app.deals2.DealOfferItem;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.deals2.ListingType;
import app.deals2.Price;
import app.log.Logger;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class TestNotificationSender {

    private final CommunicationSender communicationSender;
    private final Logger logger;

    public TestNotificationSender(CommunicationSender communicationSender, Logger logger) {
        Intrinsics.checkNotNullParameter(communicationSender, "communicationSender");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.communicationSender = communicationSender;
        this.logger = logger;
    }

    private final DealOffer buildTestNotification(ListingType dealType) {
        // Each currentTimeMillis call is separate, so found, update and publication times can
        // differ by a few milliseconds; the end time is five days after the moment it is computed.
        DealOffer build = DealOffer.newBuilder().setTitle("Lorem Ipsum is simply dummy text of the printing and typesetting industry").setId("1").setCurrency("$").setFoundTime(System.currentTimeMillis()).setUpdateTime(System.currentTimeMillis()).setEndTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(5L)).setPubTime(System.currentTimeMillis()).setStatus(DealStatus.NEW).setListingType(dealType).setAuctionPrice(new Price(100.63f, 0L)).setShippingPrice(10.2f).setLink("https://www.google.com").setImageUrl("https://icon-library.com/images/google-icon-logo/google-icon-logo-10.jpg").setServiceLocation(Country.USA).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    private static final void reportTestException(TestNotificationSender this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The exception exists only so that the logger records an entry named "NotificationTest".
        this$0.logger.logException(new Exception("NotificationTest"));
    }

    public final void sendTestNotifications() {
        // Subscriptions 1 to 4 map in order to auction-and-buy-it-now, buy-it-now, auction and
        // classified-ad offers.
        this.communicationSender.sendNotifications(CollectionsKt.listOf(new DealOfferItem[]{new DealOfferItem(DealSubscription.newBuilder().addCriteria(new CustomNameCriteria("Test Subscription 1")).setId(1L).build(), CollectionsKt.listOf(buildTestNotification(ListingType.AUCTION_AND_BUY_IT_NOW))), new DealOfferItem(DealSubscription.newBuilder().addCriteria(new CustomNameCriteria("Test Subscription 2")).setId(2L).build(), CollectionsKt.listOf(buildTestNotification(ListingType.BUY_IT_NOW))), new DealOfferItem(DealSubscription.newBuilder().addCriteria(new CustomNameCriteria("Test Subscription 3")).setId(3L).build(), CollectionsKt.listOf(buildTestNotification(ListingType.AUCTION))), new DealOfferItem(DealSubscription.newBuilder().addCriteria(new CustomNameCriteria("Test Subscription 4")).setId(4L).build(), CollectionsKt.listOf(buildTestNotification(ListingType.CLASSIFIED_AD)))}));
        Unit unit = Unit.INSTANCE;
        this.logger.logInfo("NotificationTest - clicked");
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(
                () -> reportTestException(this), 1000L);
    }
}
