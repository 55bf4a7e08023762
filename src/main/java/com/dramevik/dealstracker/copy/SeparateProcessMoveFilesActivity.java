/*
 * Moves the files under a source directory into a target directory on a background thread while
 * showing a description, then calls finishWithResult with -1 after a minimum display time.
 * onCreate records the instance in current and, on a fresh start only, runs startMove on a new
 * thread. startMove walks the tree and calls finishWithMinTime, which posts the finish to the
 * handler after whatever part of the minimum timeout remains.
 */
package com.dramevik.dealstracker.copy;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.extensions.ActivityExtensionsKt;

import com.dramevik.dealstracker.ebay.R;

import kotlin.NotImplementedError;

import java.io.File;
import java.util.Objects;

public class SeparateProcessMoveFilesActivity extends AppCompatActivity {

    private final static String EXTRA_FILENAME_FROM = "SeparateProcessMoveFilesActivity.EXTRA_FILENAME_FROM";
    private final static String EXTRA_FILENAME_TO = "SeparateProcessMoveFilesActivity.EXTRA_FILENAME_TO";
    private final static String EXTRA_DESCRIPTION_TEXT = "SeparateProcessMoveFilesActivity.EXTRA_DESCRIPTION_TEXT";
    private final static String EXTRA_MIN_TIMEOUT = "SeparateProcessMoveFilesActivity.EXTRA_MIN_TIMEOUT";

    /**
     * Created with the activity, so it posts to the constructing thread's looper, and the finish
     * does not run on the move thread.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the most recently created instance, and the posted finish targets it, so an activity
     * recreated during the move is the one passed to finishWithResult.
     */
    private static volatile SeparateProcessMoveFilesActivity current;

    /**
     * Set at construction, so the minimum display time counts from then rather than from the start
     * of the move.
     */
    private long startTime = SystemClock.elapsedRealtime();

    private long elapsedSince(long startTime){
        return SystemClock.elapsedRealtime() - startTime;
    }

    private File buildTargetFile(File fileBase, File dir2, File file) {
        File file1 = new File(dir2, relativePath(fileBase, file));
        return file1;
    }


    private File fileFromPath(String path) {
        File file = new File(path);
        return file;
    }

    /**
     * Milliseconds; without the extra it is 0 and the finish is posted at once.
     */
    private long getMinTimeout() {
        return getIntent().getLongExtra(EXTRA_MIN_TIMEOUT, 0L);
    }

    /**
     * Example: /a/src/x/y.txt with base /a/src yields /x/y.txt; a path not starting with the base
     * comes back unchanged.
     */
    private String relativePath(File fileBase, File file) {
        String filePath = file.getPath();
        String prefix = fileBase.getPath();
        return kotlin.text.StringsKt.removePrefix(filePath, prefix);
    }

    private void finishWithMinTime(long clearTime){
        long startTime = this.startTime;
        long elapsedTime = elapsedSince(startTime);

        Log.d("SeparateProcessMove", "finishWithMinTime - " + elapsedTime);

        long minTimeout = clearTime;
        // Example: a minimum of 3000 ms after 1200 ms posts the finish 1800 ms later; after 3500
        // ms it is posted at once. The -1 passed equals Activity.RESULT_OK.
        if(elapsedTime < minTimeout){
            handler.postDelayed(() -> {
                ActivityExtensionsKt.finishWithResult(current, -1);
            }, minTimeout - elapsedTime);
        } else {
            handler.post(() -> ActivityExtensionsKt.finishWithResult(current, -1));
        }
    }

    private void startMove(){
        String filePath = getIntent().getStringExtra(EXTRA_FILENAME_FROM);
        String targetPath = getIntent().getStringExtra(EXTRA_FILENAME_TO);
        File dir1 = fileFromPath(filePath);
        File dir2 = fileFromPath(targetPath);

        if(dir1.isDirectory() && dir2.isDirectory()){
            moveFilesRecursive(dir1, dir1, dir2);
            finishWithMinTime(getMinTimeout());
        } else {
            throw new NotImplementedError();
        }
    }

    /**
     * Recurses with the same fileBase, so each target path is computed relative to the top source
     * directory. Missing target subdirectories are created. A failed renameTo only returns false,
     * which is logged and not retried. Emptied source directories stay in place.
     */
    private void moveFilesRecursive(File fileBase, File dir, File dir2){
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable directory, which this turns into a
        // NullPointerException.
        Objects.requireNonNull(files);
        for(File file : files){
            if(file.isDirectory()){
                moveFilesRecursive(fileBase, file, dir2);
            } else {
                File targetFile = buildTargetFile(fileBase, dir2, file);
                targetFile.getParentFile().mkdirs();
                boolean isMoved = file.renameTo(targetFile);
                Log.d("SeparateProcessMove", "moveFilesRecursive - " + file + " -> " + targetFile + " - " + isMoved);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separate_process_move_files);

        TextView descriptionTextView = findViewById(R.id.description);
        descriptionTextView.setText(getIntent().getStringExtra(EXTRA_DESCRIPTION_TEXT));
        current = this;

        if(savedInstanceState == null){
            new Thread(() -> startMove()).start();
        }
    }

    @Override
    public void onBackPressed() {
        //disable back handling
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("SeparateProcessMove", "finish");
    }
}
