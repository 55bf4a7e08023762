/*
 * Builds a dialog that lists the device's battery and autostart checks whose state is ON, followed
 * by those that MIGHT_BE_ON, each under a label chosen by its type id. The list is kept in checks
 * so that a tapped row index maps back to its check. performCheck then hands that check to a fresh
 * BatteryOptimizationIntentFactory to open its settings screen. With no checks, the dialog shows a
 * message instead of a list.
 */
package autostartdialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;

import java.util.ArrayList;
import java.util.List;

import app.autostart.AutostartCheck;
import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import battery.BatteryOptimizationIntentFactory;

/**
 * Lists the battery and autostart settings of this device that may stop the background deal
 * search; choosing one opens its screen.
 */
public class AutostartDialogFragment extends DialogFragment {

    /**
     * This is filled in onCreateDialog, and row i of the dialog is checks.get(i).
     */
    private List<AutostartCheck> checks = new ArrayList<>();

    /**
     * Each call makes a new factory bound to the fragment's current context; requireContext throws
     * when the fragment is not attached.
     */
    private BatteryOptimizationIntentFactory batteryOptimization() {
        return new BatteryOptimizationIntentFactory(requireContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BatteryOptimizationIntentFactory batteryOptimization = batteryOptimization();
        checks = new ArrayList<>(batteryOptimization.findAvailableOptimizations(BatteryOptimizationState.ON));
        checks.addAll(batteryOptimization.findAvailableOptimizations(BatteryOptimizationState.MIGHT_BE_ON));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.autostart_dialog_title)
                .setNegativeButton(R.string.autostart_dialog_close, null);
        if (checks.isEmpty()) {
            builder.setMessage(R.string.autostart_dialog_nothing_to_change);
        } else {
            // Labels are filled in list order, so the index which from the click is also the index
            // into checks.
            CharSequence[] labels = new CharSequence[checks.size()];
            for (int i = 0; i < checks.size(); i++) {
                labels[i] = getString(labelOf(checks.get(i)));
            }
            builder.setItems(labels, (dialog, which) -> performCheck(checks.get(which)));
        }
        return builder.create();
    }

    /**
     * Opens the settings screen of the chosen check.
     */
    protected void performCheck(AutostartCheck check) {
        batteryOptimization().openSettings(check, requireActivity());
    }

    private static int labelOf(AutostartCheck check) {
        // ANDROID_M and any type id not listed here share the generic battery-optimization label.
        switch (check.getTypeId()) {
            case OemAutostartType.MIUI:
                return R.string.autostart_setting_miui_battery_saver;
            case OemAutostartType.MIUI_AUTOSTART_SETTINGS:
                return R.string.autostart_setting_miui_autostart;
            case OemAutostartType.HUAWEI:
                return R.string.autostart_setting_huawei_protected_apps;
            case OemAutostartType.HUAWEI_LAUNCH:
                return R.string.autostart_setting_huawei_app_launch;
            case OemAutostartType.SAMSUNG:
                return R.string.autostart_setting_samsung_sleeping_apps;
            case OemAutostartType.ANDROID_M:
            default:
                return R.string.autostart_setting_battery_optimization;
        }
    }
}
