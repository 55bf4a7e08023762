// Stand-in for FirebaseUI Auth's sign-in screen (com.firebase.ui.auth.KickoffActivity and the
// e-mail flow it starts; the library needs the real Firebase Auth, see AuthUI). A plain screen that
// answers AuthUI's sign-in intent: the user types an e-mail (and a name, which the intent may
// require), "Sign in" signs that local user in through the FirebaseAuth stand-in (which tells its
// listeners) and returns RESULT_OK to the request code the caller used; back returns
// RESULT_CANCELED. The user id is derived from the e-mail, so the same e-mail is the same user.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class KickoffActivity extends Activity {

    private EditText email;
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(this);
        email.setId(android.R.id.text1);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        name = new EditText(this);
        name.setId(android.R.id.text2);
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> signIn());
        layout.addView(email);
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    private void signIn() {
        String address = email.getText().toString().trim();
        String displayName = name.getText().toString().trim();
        if (!address.contains("@")) {
            email.setError("Enter your e-mail address");
            return;
        }
        if (displayName.isEmpty() && getIntent().getBooleanExtra(AuthUI.EXTRA_REQUIRE_NAME, false)) {
            name.setError("Enter your name");
            return;
        }
        String uid = UUID.nameUUIDFromBytes(address.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        FirebaseAuth.getInstance().signInLocally(uid, address, displayName.isEmpty() ? null : displayName);
        setResult(RESULT_OK);
        finish();
    }
}
