/*
 * Stores the install time, in milliseconds since the epoch, as a yyyy-MM-dd string under
 * InstallDate, formatted in the default time zone.
 */
package properties;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class InstallDateProperty extends StringProperty {
    public InstallDateProperty(long installTime) {
        super("InstallDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(installTime)));
    }
}
