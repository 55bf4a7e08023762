/*
 * Supplies the info item that invites the user to upgrade to the pro version. Each getInfoItem
 * call builds a new InfoItem. Its title is the upgrade text plus a formatted discount suffix while
 * a promotion is active at the current time. Its click action is a single UpgradeClickAction
 * created in the constructor. That action asks the LaunchIntentFactory for a launch intent and
 * starts it with the stored context.
 */
package app.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dramevik.dealstracker.ebay.R;

import app.infoitem.InfoItem;
import app.locator.TimeSource;
import app.promo.AppPromoHelper;
import app.launch.LaunchIntentFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import resources.StringResources;
import app.items.ConfigItemProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProUpgradeInfoItemFactory implements ConfigItemProvider  {

    private final Function0 action;
    private final Context context;
    private final StringResources stringResources;
    private final TimeSource timeProvider;
    private final LaunchIntentFactory tutorialController;

    /**
     * A zero-argument Function0 whose invoke starts the activity and returns Unit.INSTANCE, so it
     * can serve as the item's click callback.
     */
    private final class UpgradeClickAction extends Lambda implements Function0 {
        UpgradeClickAction() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            startTutorial();
            return Unit.INSTANCE;
        }

        public final void startTutorial() {
            Context context = ProUpgradeInfoItemFactory.getContext(ProUpgradeInfoItemFactory.this);
            Intent intent = ProUpgradeInfoItemFactory.getTutorialController(ProUpgradeInfoItemFactory.this).createLaunchIntent(ProUpgradeInfoItemFactory.getContext(ProUpgradeInfoItemFactory.this));
            if (!(ProUpgradeInfoItemFactory.getContext(ProUpgradeInfoItemFactory.this) instanceof Activity)) {
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Static accessor that lets UpgradeClickAction read the private context.
     */
    public static final Context getContext(ProUpgradeInfoItemFactory proUpgradeInfoItemFactory) {
        return proUpgradeInfoItemFactory.context;
    }

    /**
     * Static accessor that lets UpgradeClickAction read the private launch intent factory.
     */
    public static final LaunchIntentFactory getTutorialController(ProUpgradeInfoItemFactory proUpgradeInfoItemFactory) {
        return proUpgradeInfoItemFactory.tutorialController;
    }

    public ProUpgradeInfoItemFactory(StringResources stringResources, Context context, LaunchIntentFactory tutorialController, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tutorialController, "tutorialController");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.stringResources = stringResources;
        this.context = context;
        this.tutorialController = tutorialController;
        this.timeProvider = timeProvider;
        this.action = new UpgradeClickAction();
    }

    private final String getDiscountSuffix() {
        // Without an active promotion the suffix is empty and the title is the plain upgrade text.
        // With one, the discount percent is boxed as a Long and formatted into discount_off; a 30
        // percent promotion passes 30L.
        return AppPromoHelper.isPromoActiveAt(timeProvider.getCurrentTime()) ? this.stringResources.getFormattedString(R.string.discount_off, Long.valueOf(AppPromoHelper.getPromoDiscountPercent())) : "";
    }

    private final String getTitle() {
        return this.stringResources.getString(R.string.upgrade_to_pro) + getDiscountSuffix();
    }

    @Override // app.items.ConfigItemProvider
    public InfoItem getInfoItem() {
        // The title is recomputed on each call, so the discount suffix appears and disappears as
        // the promotion window opens and closes, while the click action stays the same shared
        // instance.
        return new InfoItem("ProVersionInfoItem", getTitle(), this.stringResources.getString(R.string.upgrade_to_pro_desc), 2131230977, false, this.action, null, null, false, 320, null);
    }
}
