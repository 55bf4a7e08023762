/*
 * Base boolean source that is true only when every wrapped EditText passes the subclass's
 * validateText check.
 */
package input;

import android.widget.EditText;

import app.bindings.BooleanSource;

public abstract class EditTextValidator implements BooleanSource {

    private final EditText[] editTexts;

    public EditTextValidator(EditText... editTexts) {
        this.editTexts = editTexts;
    }

    @Override
    public boolean getValue() {
        boolean result = true;
        for (EditText editText : this.editTexts) {
            // Once result is false, && short-circuits so remaining fields are not checked; with no
            // fields the result stays true.
            result = result && validateText(editText);
        }
        return result;
    }

    protected abstract boolean validateText(EditText editText);
}
