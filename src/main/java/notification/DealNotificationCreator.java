/*
 * Turns a subscription bundle of deal offers into one Android notification for that subscription.
 * The offers are sorted by price, and the first one supplies the image, the content text and the
 * open-deal target. Counts of new, updated and ending-soon offers make up the title. Three pending
 * intents each rebuild a back stack that starts at MainActivity: the content tap and the
 * subscription action open the deal list, and the open-deal action adds the browser starter on
 * top. The notification id is the subscription id cast to int, and the wake-me-up setting adjusts
 * the built notification's flags.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.deal.browser.DefaultDealBrowserStarterActivity;
import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;

import app.log.GlobalLogger;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;

import deal2.CriteriaFinder;
import deals.ui.DealSorter;

import extensions.NotificationExtensionsKt;

import app.notification.NotificationActionFactory;

import notification2.NotificationBehaviour;
import notification2.SubscriptionBundle;

import notificationclear.NotificationClearLifecycleCallbacks;

import notifier.NotificationCreator;
import notifier.NotificationResult;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class DealNotificationCreator extends NotificationCreator {
    /**
     * Supplies the remote flag that tells the deal list whether to apply filters when it is opened
     * from the notification.
     */
    private final RemotePreferenceManager remotePreferenceManager;

    public DealNotificationCreator(Context context, RemotePreferenceManager remotePreferenceManager) {
        super(context, SubscriptionBundle.class);
        this.remotePreferenceManager = remotePreferenceManager;
    }

    @Override
    public NotificationResult[] create(Object args) {
        // The cast throws ClassCastException for any argument that is not a SubscriptionBundle.
        return createNotifications((SubscriptionBundle) args);
    }

    public NotificationResult[] createNotifications(SubscriptionBundle args) {
        DealSubscription subscription = args.getSubscription();
        // Narrowing the long id to int drops its high bits; the same int serves as the result id
        // and as the id wrapped into the top intents.
        int id = (int) subscription.getId();
        List<DealOffer> sortedOffers = DealSorter.sort(FilterOption.PRICE, args.getItems());
        // get(0) throws on an empty item list, so a bundle must hold at least one offer; the offer
        // shown is the first in the sorter's price order.
        DealOffer dealOffer = sortedOffers.get(0);
        Bitmap bitmap;
        try {
            // submit(...).get() blocks the calling thread until the 256x256 image is ready, so
            // this must run off the main thread; an interrupted or failed load only leaves out the
            // large icon.
            bitmap = (Bitmap) Glide.with(this.context).asBitmap().load(dealOffer.getImageUrl()).submit(256, 256).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            bitmap = null;
        }
        // The URLs of all offers, in bundle order, go to the deal list.
        List<String> urls = (List<String>) com.annimon.stream.Stream.of(args.getItems()).map(item -> ((DealOffer) item).getUrl()).collect(com.annimon.stream.Collectors.toList());
        // A single updated offer is enough to make the list open by update date; otherwise it
        // opens by found date.
        FilterOption dateType = getDateType(countUpdated(args));
        boolean applyFilters = this.remotePreferenceManager.getBoolean(RemoteConfigKey.APPLY_DEAL_FILTERS_FROM_NOTIFICATION);
        TaskStackBuilder contentStack = TaskStackBuilder.create(this.context);
        contentStack.addNextIntent(MainActivity.createIntent(this.context));
        // Only the top intent of the stack is wrapped with the notification id; the MainActivity
        // intent below it is not.
        contentStack.addNextIntent(wrapIntent(DealListActivity.createIntentForDeal(this.context, subscription.getId(), dateType, urls, applyFilters), id));
        // The request code is the clock cast to int, so it differs between calls made in different
        // milliseconds.
        PendingIntent contentIntent = contentStack.getPendingIntent((int) System.currentTimeMillis(), NotificationActionFactory.INSTANCE.getFlags());
        TaskStackBuilder openDealStack = TaskStackBuilder.create(this.context);
        openDealStack.addNextIntent(MainActivity.createIntent(this.context));
        // Here the deal list sits in the middle of the stack and stays unwrapped; only the browser
        // starter on top carries the id.
        openDealStack.addNextIntent(DealListActivity.createIntentForDeal(this.context, subscription.getId(), dateType, urls, applyFilters));
        openDealStack.addNextIntent(wrapIntent(DefaultDealBrowserStarterActivity.createIntent(this.context, dealOffer.getUrl()), id));
        PendingIntent openDealIntent = openDealStack.getPendingIntent((int) System.currentTimeMillis(), NotificationActionFactory.INSTANCE.getFlags());
        TaskStackBuilder openSubscriptionStack = TaskStackBuilder.create(this.context);
        openSubscriptionStack.addNextIntent(MainActivity.createIntent(this.context));
        openSubscriptionStack.addNextIntent(wrapIntent(DealListActivity.createIntentForDeal(this.context, subscription.getId(), dateType, urls, applyFilters), id));
        PendingIntent openSubscriptionIntent = openSubscriptionStack.getPendingIntent((int) System.currentTimeMillis(), NotificationActionFactory.INSTANCE.getFlags());
        // Priority 1 is PRIORITY_HIGH; action icon 0 means no icon, and auto-cancel dismisses the
        // notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "channel_new_deals").setSmallIcon(R.drawable.ic_notification).setContentIntent(contentIntent).addAction(0, this.context.getString(R.string.notification_open_deal), openDealIntent).addAction(0, this.context.getString(R.string.notification_open_subscription), openSubscriptionIntent).setPriority(1).setAutoCancel(true);
        StringBuilder sb = new StringBuilder();
        // toUpperCase() uses the default locale.
        String itemName = CriteriaFinder.findItemName(subscription.getCriteria()).toUpperCase();
        // All three counts run over the same sorted list; an offer with any other status adds to
        // none of them.
        long updatedCount = com.annimon.stream.Stream.of(sortedOffers).filter(item -> isUpdatedDeal((DealOffer) item)).count();
        long newCount = com.annimon.stream.Stream.of(sortedOffers).filter(item -> isNewDeal((DealOffer) item)).count();
        long endingCount = com.annimon.stream.Stream.of(sortedOffers).filter(item -> isEndingSoon((DealOffer) item)).count();
        String endingText = "";
        String newText;
        if (newCount == 0) {
            newText = "";
        } else if (newCount == 1) {
            newText = getResourceString(R.string.notification_title_one_new_deal);
        } else {
            newText = getFormattedString(R.string.notification_title_more_new_deals, newCount);
        }
        String updatedText;
        if (updatedCount == 0) {
            updatedText = "";
        } else if (updatedCount == 1) {
            updatedText = getResourceString(R.string.notification_title_one_new_update);
        } else {
            updatedText = getFormattedString(R.string.notification_title_more_new_updates, updatedCount);
        }
        if (endingCount != 0) {
            if (endingCount == 1) {
                endingText = getResourceString(R.string.notification_title_one_new_ending);
            } else {
                endingText = getFormattedString(R.string.notification_title_more_ending, endingCount);
            }
        }
        // Example: newCount 2, updatedCount 0 and endingCount 1 give the new text, then ", ", then
        // the ending text, then " - " and the item name; with every count zero the title starts
        // with " - ".
        sb.append(newText);
        // A comma goes between new and updated only when both are present.
        if (!newText.isEmpty() && !updatedText.isEmpty()) {
            sb.append(", ");
        }
        sb.append(updatedText);
        // Tests the whole builder rather than updatedText, so the comma also appears when only the
        // new text comes before the ending text.
        if (!sb.toString().isEmpty() && !endingText.isEmpty()) {
            sb.append(", ");
        }
        sb.append(endingText);
        sb.append(" - ");
        sb.append(itemName);
        builder.setContentTitle(sb.toString());
        GlobalLogger.logInfo("New notification: " + sb.toString());
        // The content text and the expanded big text share one spannable built from the top offer.
        Spannable contentSpannable = buildContentSpannable(dealOffer);
        builder.setContentText(contentSpannable);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentSpannable));
        if (bitmap != null) {
            builder.setLargeIcon(makeCircularBitmap(bitmap));
        }
        NotificationExtensionsKt.setGroupAlertMode(builder, attachRingtone(builder, args.getNotificationBehaviour()));
        Notification notification = builder.build();
        // Flags are changed on the built Notification, after build().
        setNoClear(notification, args.getNotificationBehaviour().isWakeMeUpEnabled());
        return new NotificationResult[]{new NotificationResult(id, notification)};
    }

    private FilterOption getDateType(long countUpdated) {
        return countUpdated > 0 ? FilterOption.UPDATE_DATE : FilterOption.FOUND_DATE;
    }

    private long countUpdated(SubscriptionBundle args) {
        return com.annimon.stream.Stream.of(args.getItems()).filter(item -> DealNotificationCreator.isUpdatedDeal((DealOffer) item)).count();
    }

    private Intent wrapIntent(Intent intent, int id) {
        return NotificationClearLifecycleCallbacks.Companion.wrapIntent(intent, id);
    }

    /**
     * Centers the image on a square canvas sized to its longer side, keeps only the part inside a
     * circle, and strokes a divider-colored ring over the edge. Example: a 256x192 bitmap gives
     * max 256 and a vertical pad of 64, so it is drawn on rows 32 to 224; the ring width is 256/40
     * = 6.
     */
    private Bitmap makeCircularBitmap(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = max - bitmap.getWidth();
        int height = max - bitmap.getHeight();
        Bitmap createBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect rect2 = new Rect(width / 2, height / 2, bitmap.getWidth() + (width / 2), bitmap.getHeight() + (height / 2));
        RectF rectF = new RectF(0.0f, 0.0f, max, max);
        paint.setAntiAlias(true);
        // Clears the canvas to transparent, so the corners outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-1);
        canvas.drawOval(rectF, paint);
        // SRC_IN draws the bitmap only where the white oval already is, which clips it to the
        // circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect2, paint);
        // When max is under 40 the stroke width is 0, which Android draws as a hairline.
        int i = max / 40;
        // Inset by half the stroke width so the ring lies fully inside the canvas.
        RectF rectF2 = new RectF(i / 2, i / 2, max - (i / 2), max - (i / 2));
        paint.setColor(this.context.getResources().getColor(R.color.colorDivider));
        paint.setStrokeWidth(i);
        paint.setStyle(Paint.Style.STROKE);
        // SRC_OVER lets the ring draw on top instead of being clipped to existing pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawOval(rectF2, paint);
        return createBitmap;
    }

    private String getResourceString(int id) {
        return this.context.getResources().getString(id);
    }

    private String getFormattedString(int id, Object... formatArgs) {
        return this.context.getResources().getString(id, formatArgs);
    }

    private Spannable buildContentSpannable(DealOffer dealOffer) {
        // Any type other than the three priced ones falls through to the no-price layout, labelled
        // with the classified-ad string.
        switch (dealOffer.getType()) {
            case AUCTION:
                return buildSinglePriceContent(dealOffer, dealOffer.getAuctionPrice(), getResourceString(R.string.auction));
            case BUY_IT_NOW:
                return buildSinglePriceContent(dealOffer, dealOffer.getBuyItNowPrice(), getResourceString(R.string.buy_it_now));
            case AUCTION_AND_BUY_IT_NOW:
                return buildMultiPriceContent(dealOffer, dealOffer.getAuctionPrice(), getResourceString(R.string.auction), dealOffer.getBuyItNowPrice(), getResourceString(R.string.buy_it_now));
            default:
                return buildNoPriceContent(dealOffer, getResourceString(R.string.classified_ad));
        }
    }

    private Spannable buildMultiPriceContent(DealOffer offer, Float auctionPrice, String auction, Float buyItNowPrice, String buyItNow) {
        String currency = offer.getCurrency();
        SpannableString spannableString = new SpannableString(getFormattedString(R.string.notification_content_multi_price, auction, auctionPrice, currency, buyItNow, buyItNowPrice, currency, offer.getTitle()));
        applyBoldPrice(spannableString, new StyleSpan(1), auctionPrice, currency);
        applyBoldPrice(spannableString, new StyleSpan(1), buyItNowPrice, currency);
        return spannableString;
    }

    private Spannable buildSinglePriceContent(DealOffer offer, Float price, String dealPriceDescription) {
        String currency = offer.getCurrency();
        SpannableString spannableString = new SpannableString(getFormattedString(R.string.notification_content, dealPriceDescription, price, currency, offer.getTitle()));
        applyBoldPrice(spannableString, new StyleSpan(1), price, currency);
        return spannableString;
    }

    /**
     * Formats the price with two decimals in the default locale, finds its first occurrence in the
     * text, and bolds from there for the price length plus the length of the last argument, which
     * callers pass as the currency. Example: 12.5 gives "12.50", and with "EUR" the span covers 8
     * characters, so it fits only when the resource text puts the currency right after the price.
     */
    private void applyBoldPrice(SpannableString spannableString, StyleSpan boldStyle, Float auctionPrice, String dealPriceDescription) {
        String format = String.format(Locale.getDefault(), "%.2f", auctionPrice);
        int indexOf = spannableString.toString().indexOf(format);
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not bolded;
        // StyleSpan(1) from the callers is bold.
        spannableString.setSpan(boldStyle, indexOf, format.length() + indexOf + dealPriceDescription.length(), 33);
    }

    private Spannable buildNoPriceContent(DealOffer offer, String dealPriceDescription) {
        return new SpannableString(getFormattedString(R.string.notification_content_no_price, dealPriceDescription, offer.getTitle()));
    }

    /**
     * Each offer has one status, so it counts toward at most one of the three title counts.
     */
    private static boolean isEndingSoon(DealOffer dealOffer) {
        return dealOffer.getStatus() == DealStatus.ENDING_SOON;
    }

    private static boolean isNewDeal(DealOffer dealOffer) {
        return dealOffer.getStatus() == DealStatus.NEW;
    }

    private static boolean isUpdatedDeal(DealOffer dealOffer) {
        return dealOffer.getStatus() == DealStatus.UPDATED;
    }

    /**
     * Returns whether a custom sound was set; with no ringtone URI the builder is left untouched.
     */
    private boolean attachRingtone(NotificationCompat.Builder builder, NotificationBehaviour plugin) {
        Uri ringtoneUri = plugin.getRingtoneUri();
        if (ringtoneUri == null) {
            return false;
        }
        builder.setSound(ringtoneUri);
        return true;
    }

    private void setNoClear(Notification notification, boolean doNoClear) {
        if (doNoClear) {
            notification.flags = notification.flags | 4;
        }
    }
}
