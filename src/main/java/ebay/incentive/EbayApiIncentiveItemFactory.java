/*
 * Builds the info item that invites the user to enable the eBay API. Its title comes from string
 * resources, and its body is the remote config incentive text run through the translation service.
 * Its click action starts the tutorial activity from the held Activity. The click action is made
 * once in the constructor and shared by every item getInfoItem returns, while the body text is
 * read again and translated on each call.
 */
package ebay.incentive;

import android.app.Activity;
import android.content.Intent;

import app.infoitem.InfoItem;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.translation.TranslationStringResolver;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.plugin.tutorial.EbayAPITutorialActivity;

import app.items.ConfigItemProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import resources.StringResources;

public final class EbayApiIncentiveItemFactory implements ConfigItemProvider {
    private final Activity activity;
    /**
     * Created once in the constructor; it reaches the activity through the enclosing factory
     * instance.
     */
    private final Function0 onClickAction;
    private final RemotePreferenceManager remotePreferenceManager;
    private final StringResources stringResources;
    private final TranslationStringResolver translationService;

    public EbayApiIncentiveItemFactory(Activity activity, StringResources stringResources, TranslationStringResolver translationService, RemotePreferenceManager remotePreferenceManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(translationService, "translationService");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        this.activity = activity;
        this.stringResources = stringResources;
        this.translationService = translationService;
        this.remotePreferenceManager = remotePreferenceManager;
        // Opens the eBay API tutorial when the info item is clicked
        final class OnClickAction extends Lambda implements Function0 {
            OnClickAction() {
                // Arity 0 matches Function0, which takes no arguments.
                super(0);
            }

            @Override
            public Object invoke() {
                openTutorial();
                // Returns Unit because Kotlin callers of Function0 expect a value.
                return Unit.INSTANCE;
            }

            public final void openTutorial() {
                // The intent is explicit, and it is started from an Activity context, so it needs
                // no new-task flag.
                EbayApiIncentiveItemFactory.getActivity(EbayApiIncentiveItemFactory.this).startActivity(new Intent(EbayApiIncentiveItemFactory.getActivity(EbayApiIncentiveItemFactory.this), (Class<?>) EbayAPITutorialActivity.class));
            }
        }
        this.onClickAction = new OnClickAction();
    }

    /**
     * Static accessor that the inner click action uses to read the private activity field.
     */
    public static final Activity getActivity(EbayApiIncentiveItemFactory factory) {
        return factory.activity;
    }

    private final String buildIncentiveText() {
        TranslationStringResolver translationStringResolver = this.translationService;
        String string = this.remotePreferenceManager.getString(RemoteConfigKey.EBAY_API_INCENTIVE_TEXT);
        // A null remote value throws here before it can reach the translator.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return translationStringResolver.translate(string);
    }

    @Override
    public InfoItem getInfoItem() {
        // Mask 448 sets bits 6 to 8, so the seventh to ninth arguments (null, null, false) are
        // replaced by their declared defaults; the earlier false is passed as given.
        return new InfoItem("EnableEbayApiInfoItem", this.stringResources.getString(R.string.enable_ebay_api_item_title), buildIncentiveText(), R.drawable.ic_settings_suggest_24, false, this.onClickAction, null, null, false, 448, null);
    }
}
