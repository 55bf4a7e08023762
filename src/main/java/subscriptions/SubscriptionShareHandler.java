/*
 * Shares a subscription as a Firebase short dynamic link. It reads the current plugin from the app
 * configuration; without a subscription key provider it shows a long not-available toast,
 * otherwise it builds the link target from the subscription key, passed through the plugin's text
 * formatter when there is one, and asks Firebase for a short link. On success the link goes to
 * ShareHelper, and on failure a short toast appears. The request is asynchronous, so
 * shareSubscription returns before either listener runs.
 */
package subscriptions;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.dramevik.dealstracker.ebay.R;

import config.AppConfiguration;

import app.subscription.convert.SubscriptionKeyProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.deals2.DealSubscription;

import plugin.base.PluginConfig;

import deals.ui.ShareHelper;

import app.text.TextFormatter;

public final class SubscriptionShareHandler {
    private final Activity activity;
    private final AppConfiguration configuration;

    public SubscriptionShareHandler(Activity activity2, AppConfiguration configuration2) {
        Intrinsics.checkNotNullParameter(activity2, "activity");
        Intrinsics.checkNotNullParameter(configuration2, "configuration");
        this.activity = activity2;
        this.configuration = configuration2;
    }

    private final TextFormatter getLinkTemplate() {
        return getConfiguration().getTemplateProvider();
    }

    private final SubscriptionKeyProvider getShareTemplate() {
        return getConfiguration().getSchedulerConfig();
    }

    private final void showNotAvailableToast() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, R.string.not_available_if_ebay_api_selected, 1).show();
    }

    public final void shareSubscription(DealSubscription dealSubscription) {
        Intrinsics.checkNotNullParameter(dealSubscription, "dealSubscription");
        SubscriptionKeyProvider keyProvider = getShareTemplate();
        Unit result = null;
        // The Unit result only records whether the share path ran; a null provider leaves it null
        // and triggers the toast.
        if (keyProvider != null) {
            createShortLink(dealSubscription, keyProvider);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            showNotAvailableToast();
        }
    }

    private final void createShortLink(DealSubscription dealSubscription, SubscriptionKeyProvider shorLinkCreationTemplate) {
        // The text from buildShareText is parsed as the deep link, and the Android parameters are
        // built with their defaults.
        Task task = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(buildShareText(dealSubscription, shorLinkCreationTemplate))).setDomainUriPrefix("https://links.example/").setAndroidParameters(new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder().build()).buildShortDynamicLink();
        final class ShortLinkSuccessListener extends Lambda implements Function1 {
            ShortLinkSuccessListener() {
                super(1);
            }

            public final void shareShortLink(ShortDynamicLink task) {
                // The short link is turned into text and passed to ShareHelper.shareText together
                // with the label "Subscription List".
                ShareHelper.shareText(SubscriptionShareHandler.this.activity, String.valueOf(task.getShortLink()), "Subscription List");
            }

            @Override
            public Object invoke(Object obj) {
                shareShortLink((ShortDynamicLink) obj);
                return Unit.INSTANCE;
            }
        }
        Function1 listener = new ShortLinkSuccessListener();
        task.addOnSuccessListener(o -> invokeSuccessListener(listener, o)).addOnFailureListener(e -> showShortLinkFailure(this, e));
    }

    private static final void invokeSuccessListener(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void showShortLinkFailure(SubscriptionShareHandler this$0, Exception it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // Duration 0 is Toast.LENGTH_SHORT; the exception itself is neither shown nor logged.
        Toast.makeText(this$0.activity, R.string.short_link_creation_fail, 0).show();
    }

    private final String buildShareText(DealSubscription dealSubscription, SubscriptionKeyProvider shorLinkCreationTemplate) {
        String str;
        TextFormatter linkFormatter = getLinkTemplate();
        // With no formatter, or a formatter that returns null, the raw key becomes the link; for
        // key abc and a formatter that yields x/abc, the link is x/abc. keyOf may run twice on the
        // fallback path.
        return (linkFormatter == null || (str = linkFormatter.format(shorLinkCreationTemplate.keyOf(dealSubscription))) == null) ? shorLinkCreationTemplate.keyOf(dealSubscription) : str;
    }

    private final PluginConfig getConfiguration() {
        // Calls createPlugin on every access, so getLinkTemplate and getShareTemplate each work on
        // their own result from it.
        return this.configuration.createPlugin();
    }
}
