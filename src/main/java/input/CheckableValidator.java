/*
 * Boolean sink that writes each received value straight into the wrapped CheckBox's checked state.
 */
package input;

import app.bindings.BooleanSink;

import android.widget.CheckBox;

public class CheckableValidator implements BooleanSink {

    private CheckBox checkBox;

    public CheckableValidator(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void setValue(boolean value) {
        checkBox.setChecked(value);
    }
}
