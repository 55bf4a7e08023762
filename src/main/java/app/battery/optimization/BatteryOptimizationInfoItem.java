/*
 * Supplies a configuration info item that explains battery optimization and, when its action runs,
 * opens the system settings for the optimization labelled "AndroidM". The title and description
 * are resolved from string resources each time getInfoItem is called. The action is a single
 * OpenSettingsAction created in the constructor and shared by every item returned. The search for
 * the optimization waits until the action runs, so it reflects the factory's list at that moment
 * rather than at construction.
 */
package app.battery.optimization;

import androidx.fragment.app.FragmentActivity;

import app.autostart.AutostartCheck;
import app.infoitem.InfoItem;

import com.dramevik.dealstracker.ebay.R;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import resources.StringResources;

import battery.BatteryOptimizationIntentFactory;
import app.batteryoptimization.BatteryOptimizationState;

import app.items.ConfigItemProvider;

public final class BatteryOptimizationInfoItem implements ConfigItemProvider {
    private final StringResources stringResources;
    private final BatteryOptimizationIntentFactory batteryOptimizationManager;
    private final FragmentActivity activity;
    /**
     * Created once and handed to each InfoItem; as an inner class it reads this instance's factory
     * and activity fields.
     */
    private final Function0 onOpenSettings;

    public BatteryOptimizationInfoItem(StringResources stringResources,
                                       BatteryOptimizationIntentFactory batteryOptimizationManager,
                                       FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(batteryOptimizationManager, "batteryOptimizationManager");
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.stringResources = stringResources;
        this.batteryOptimizationManager = batteryOptimizationManager;
        this.activity = activity;
        this.onOpenSettings = new OpenSettingsAction();
    }

    @Override // app.items.ConfigItemProvider
    public InfoItem getInfoItem() {
        // Each call builds a new item with freshly resolved title and description strings, and the
        // action slot receives the shared onOpenSettings.
        return new InfoItem("AddSubscription", stringResources.getString(R.string.battery_optimization_info_title), stringResources.getString(R.string.battery_optimization_info_desc), R.drawable.ic_settings_manage_app_background, false, onOpenSettings, null, null, false, 448, null);
    }

    private final AutostartCheck findAndroidMOptimization() {
        // Searches optimizations in state ON, as BatteryOptimizationStatus checks state ON
        // before showing the item.
        Object helper = batteryOptimizationManager.findAvailableOptimizations(BatteryOptimizationState.ON);
        Intrinsics.checkNotNullExpressionValue(helper, "findAvailableOptimizations(...)");
        Iterator it = ((List) helper).iterator();
        while (it.hasNext()) {
            AutostartCheck check = (AutostartCheck) it.next();
            // The first entry whose label equals "AndroidM" wins and later matches are ignored; a
            // null label simply fails the comparison.
            if (Intrinsics.areEqual(check.getLabel(), "AndroidM")) {
                return check;
            }
        }
        // With no "AndroidM" entry in state ON, this throws, and the exception leaves the
        // settings action uncaught.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    // Opens the settings for the Android M battery optimization.
    private final class OpenSettingsAction extends Lambda implements Function0 {
        OpenSettingsAction() {
            // Passes an arity of zero, matching the no-argument Function0 contract.
            super(0);
        }

        @Override
        public Object invoke() {
            openSettings();
            // Function0 callers expect a value, so the Kotlin Unit singleton is returned after the
            // settings screen is requested.
            return Unit.INSTANCE;
        }

        public final void openSettings() {
            batteryOptimizationManager.openSettings(findAndroidMOptimization(), activity);
        }
    }
}
