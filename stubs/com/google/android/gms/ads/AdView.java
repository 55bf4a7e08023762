// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served by Maven
// Central): the banner view the app creates in code; all its behaviour is in BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
