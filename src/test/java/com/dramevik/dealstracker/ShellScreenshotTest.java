package com.dramevik.dealstracker;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.dramevik.dealstracker.common.view.MultipleListenerBottomNavigationView;
import com.dramevik.dealstracker.ebay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does and saves a picture of its first screen: the bottom
 * navigation shell on the dashboard. The PNG goes to the path in the system property
 * "screenshot" (default target/screenshot.png).
 *
 * Run with: mvn -B test -Dtest=ShellScreenshotTest [-Dscreenshot=path.png].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellScreenshotTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Test
    public void launcherIntentShowsTheBottomNavigationOnTheDashboard() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity in the manifest", resolved);
        Class<? extends Activity> activityClass = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        launcher.setClassName(context, resolved.activityInfo.name);

        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.dramevik.dealstracker.MainActivity", activity.getClass().getName());
        View navigation = activity.findViewById(R.id.bottom_navigation_view);
        assertTrue(navigation instanceof MultipleListenerBottomNavigationView);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        Fragment navHost = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.navigation_host_fragment);
        Fragment shown = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("dashboard not shown: " + shown,
                Class.forName("com.dramevik.dealstracker.dashboard.DashboardFragment").isInstance(shown));

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screenshot.png"));
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
