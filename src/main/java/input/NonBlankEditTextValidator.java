/*
 * Validates that every given EditText holds at least one non-whitespace character.
 */
package input;

import android.widget.EditText;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class NonBlankEditTextValidator extends EditTextValidator {

    public NonBlankEditTextValidator(EditText... editText) {
        // Copying gives the base class its own array, so later changes to the caller's array do
        // not affect validation.
        super(Arrays.copyOf(editText, editText.length));
        Intrinsics.checkNotNullParameter(editText, "editText");
    }

    @Override
    protected boolean validateText(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        // isBlank treats empty and whitespace-only text alike, so "  " fails just as "" does.
        return !StringsKt.isBlank(editText.getText().toString());
    }
}
