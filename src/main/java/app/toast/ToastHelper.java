/*
 * Shows long toasts for a string resource, either once or repeated on a timer.
 */
package app.toast;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ToastHelper {
    static void showToast(Activity context, int textRes) {
        makeAndShowToast(context, textRes);
    }

    /**
     * Shows the toast at once and then every 2.5 seconds: the runnable reposts while its counter
     * is below 4, so it runs four times and five toasts appear.
     */
    public static void showRepeatedToast(Activity activity, int textRes) {
        makeAndShowToast(activity, textRes);

        final AtomicInteger repeatTimeCounter = new AtomicInteger(0);
        // Binds to the calling thread's Looper, so the caller needs one, such as the main thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int counter = repeatTimeCounter.incrementAndGet();
                showToast(activity, textRes);
                if (counter < 4) {
                    handler.postDelayed(this, 2500);
                }
            }
        };
        handler.postDelayed(runnable, 2500);
    }

    private static void makeAndShowToast(Activity context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show();
    }
}
