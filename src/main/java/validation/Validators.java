package validation;

import android.util.Patterns;

/**
 * Checks of what the user types into forms.
 */
public final class Validators {

    private Validators() {
    }

    /**
     * True for a non-empty text that has the form of an e-mail address.
     */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
