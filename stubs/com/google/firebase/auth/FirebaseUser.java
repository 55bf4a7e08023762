// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication SDK, not served by
// Maven Central): the signed-in user's profile, with only the getters the app reads. The local
// FirebaseAuth stand-in makes one when a user signs in on the sign-in stand-in's screen.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();
}
