// Stand-in for com.google.firebase:firebase-dynamic-links' ShortDynamicLink (not served by Maven
// Central): the link DynamicLink.Builder.buildShortDynamicLink() answers.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
