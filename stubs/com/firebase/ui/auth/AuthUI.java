// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth, com.firebaseui:firebase-ui-auth). The
// real library is on Maven Central, but it needs the real Firebase Auth and FirebaseApp (its
// constructor calls FirebaseAuth.getInstance(FirebaseApp), setFirebaseUIVersion, useAppLanguage;
// its builders read EmailAuthProvider and ActionCodeSettings) and Play Services sign-in, none of
// which is served here. Only the members the app calls: the e-mail provider config and the
// sign-in intent builder. The intent carries the chosen providers and the action that the sign-in
// stand-in's screen (KickoffActivity, declared in the app's manifest) answers.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {

    public static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.PROVIDERS";
    public static final String EXTRA_REQUIRE_NAME = "com.firebase.ui.auth.REQUIRE_NAME";
    /** The action KickoffActivity answers (the real builder names that screen itself). */
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

    private static AuthUI instance;

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** One sign-in provider and its options. */
    public static final class IdpConfig {

        private final String providerId;
        private final boolean requireName;

        private IdpConfig(String providerId, boolean requireName) {
            this.providerId = providerId;
            this.requireName = requireName;
        }

        public String getProviderId() {
            return providerId;
        }

        /** E-mail and password sign-in. */
        public static final class EmailBuilder {

            private boolean requireName = true;

            public EmailBuilder setRequireName(boolean requireName) {
                this.requireName = requireName;
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig("password", requireName);
            }
        }
    }

    public final class SignInIntentBuilder {

        private final List<IdpConfig> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public Intent build() {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.getProviderId());
            }
            return new Intent(ACTION_SIGN_IN).putStringArrayListExtra(EXTRA_PROVIDERS, ids)
                    .putExtra(EXTRA_REQUIRE_NAME, requiresName());
        }

        private boolean requiresName() {
            for (IdpConfig config : providers) {
                if (config.requireName) {
                    return true;
                }
            }
            return false;
        }
    }
}
