/*
 * Finds the current process among the running app processes by its pid, either to return its name
 * or to test whether it is the main process.
 */
package deals.ui;

import android.app.ActivityManager;
import android.content.Context;

public abstract class ProcessUtils {
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        // An empty string means no running process entry matched this pid.
        return "";
    }

    public static boolean isMainProcess(Context aCtxt) {
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) aCtxt.getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = aCtxt.getPackageName();

        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            // Only a process whose name equals the package name exactly counts as the main
            // process.
            if (process.pid == pid && process.processName.equals(packageName))
                return true;
        }

        return false;
    }
}
