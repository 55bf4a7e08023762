// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by Maven
// Central): a banner size in dp. The anchored adaptive size keeps the given width and takes a
// height in proportion to it (320x50), never under 50 dp and never over the lesser of 90 dp and
// 15% of the screen height, as the SDK documents.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
        int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f));
        int height = Math.max(50, Math.min(maxHeight, Math.round(width * 50f / 320f)));
        return new AdSize(width, height);
    }
}
