/*
 * Base type for actions that open a device settings screen and report whether it launched.
 */
package app.devicesettings;

import android.app.Activity;

public abstract class DeviceSettingsAction {

    public abstract Boolean perform(Activity activity);

}
