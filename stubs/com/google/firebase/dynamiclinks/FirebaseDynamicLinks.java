// Stand-in for com.google.firebase:firebase-dynamic-links (not served by Maven Central):
// FirebaseDynamicLinks.getInstance().createDynamicLink() builds the link locally.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
