package com.dramevik.dealstracker.copy;

import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The manifest's file-moving screen: it shows the caller's text, moves every file under the source
 * directory to the same relative place under the target directory, and stays up at least the
 * given minimum time before finishing with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeparateProcessMoveFilesActivityTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private static Intent move(File from, File to) {
        return new Intent(RuntimeEnvironment.getApplication(), SeparateProcessMoveFilesActivity.class)
                .putExtra("SeparateProcessMoveFilesActivity.EXTRA_FILENAME_FROM", from.getPath())
                .putExtra("SeparateProcessMoveFilesActivity.EXTRA_FILENAME_TO", to.getPath());
    }

    private static void awaitFile(File file) throws InterruptedException {
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void movesTheFilesAndFinishesOkAfterTheMinimumTime() throws Exception {
        File from = folder.newFolder("from");
        File to = folder.newFolder("to");
        Files.writeString(new File(from, "deals.realm").toPath(), "data");
        Intent intent = move(from, to)
                .putExtra("SeparateProcessMoveFilesActivity.EXTRA_DESCRIPTION_TEXT", "Moving your deals")
                .putExtra("SeparateProcessMoveFilesActivity.EXTRA_MIN_TIMEOUT", 60_000L);

        Activity activity = Robolectric.buildActivity(SeparateProcessMoveFilesActivity.class, intent).setup().get();
        assertEquals("Moving your deals", ((TextView) activity.findViewById(R.id.description)).getText().toString());

        File moved = new File(to, "deals.realm");
        awaitFile(moved);
        assertTrue(moved.exists());
        assertFalse(new File(from, "deals.realm").exists());
        Thread.sleep(200);
        assertFalse(activity.isFinishing());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void movesTheFilesOfASubdirectoryTheTargetLacks() throws Exception {
        File from = folder.newFolder("from");
        File to = folder.newFolder("to");
        new File(from, "backup").mkdirs();
        Files.writeString(new File(from, "backup/deals.realm").toPath(), "data");

        Robolectric.buildActivity(SeparateProcessMoveFilesActivity.class, move(from, to)).setup();
        File moved = new File(to, "backup/deals.realm");
        awaitFile(moved);
        assertTrue(moved.exists());
        assertFalse(new File(from, "backup/deals.realm").exists());
    }
}
