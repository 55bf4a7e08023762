package fab;

import android.app.Activity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Slides the deal list's "external" button in from the right edge of the screen, so that it is
 * noticed when it first appears.
 */
public final class ExternalFabScroller {

    private static final long SLIDE_DURATION_MS = 400L;

    private final FloatingActionButton fab;

    public ExternalFabScroller(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void attach(Activity activity) {
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        fab.setTranslationX(screenWidth > 0 ? screenWidth : activity.getResources().getDisplayMetrics().widthPixels);
        fab.animate().translationX(0f).setDuration(SLIDE_DURATION_MS).start();
    }
}
