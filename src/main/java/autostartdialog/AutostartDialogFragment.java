package autostartdialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;

import java.util.List;

import app.autostart.AutostartCheck;
import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import battery.BatteryOptimizationIntentFactory;

/**
 * Lists the device's battery-optimization and autostart settings that can hold the app back in
 * the background, each with what its check found; picking one opens that setting.
 */
public class AutostartDialogFragment extends DialogFragment {

    private BatteryOptimizationIntentFactory optimizations;
    private List<AutostartCheck> checks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optimizations = new BatteryOptimizationIntentFactory(requireContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        checks = optimizations.findAvailableOptimizations(BatteryOptimizationState.OFF);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.autostart_dialog_title)
                .setNegativeButton(R.string.autostart_dialog_close, null);
        if (checks.isEmpty()) {
            builder.setMessage(R.string.autostart_dialog_nothing_found);
        } else {
            CharSequence[] rows = new CharSequence[checks.size()];
            for (int i = 0; i < rows.length; i++) {
                AutostartCheck check = checks.get(i);
                rows[i] = getString(settingName(check.getTypeId())) + "\n" + getString(stateText(check.checkStatus()));
            }
            builder.setItems(rows, (dialog, which) -> performCheck(checks.get(which)));
        }
        return builder.create();
    }

    /**
     * Opens the setting the check looks at.
     */
    protected void performCheck(AutostartCheck check) {
        optimizations.openSettings(check, requireActivity());
    }

    private static int settingName(int typeId) {
        switch (typeId) {
            case OemAutostartType.ANDROID_M:
                return R.string.autostart_setting_battery_optimization;
            case OemAutostartType.MIUI:
                return R.string.autostart_setting_miui_battery_saver;
            case OemAutostartType.MIUI_AUTOSTART_SETTINGS:
            case OemAutostartType.SAMSUNG:
                return R.string.autostart_setting_autostart;
            case OemAutostartType.HUAWEI:
                return R.string.autostart_setting_huawei_protected_apps;
            case OemAutostartType.HUAWEI_LAUNCH:
            default:
                return R.string.autostart_setting_huawei_app_launch;
        }
    }

    private static int stateText(BatteryOptimizationState state) {
        switch (state) {
            case ON:
                return R.string.autostart_state_on;
            case OFF:
                return R.string.autostart_state_off;
            default:
                return R.string.autostart_state_unknown;
        }
    }
}
