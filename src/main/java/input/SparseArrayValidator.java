/*
 * True when at least one PluginExtra stored in the SparseArray has a non-empty item list.
 */
package input;

import android.util.SparseArray;

import app.bindings.BooleanSource;

import app.deals2.PluginExtra;

public class SparseArrayValidator implements BooleanSource {

    private final SparseArray sparseArray;

    public SparseArrayValidator(SparseArray sparseArray) {
        this.sparseArray = sparseArray;
    }

    @Override
    public boolean getValue() {
        boolean result = false;
        for (int i = 0; i < sparseArray.size(); i++) {
            // Each value is cast to PluginExtra; the loop breaks at the first non-empty list, and
            // an empty array returns false.
            result = !((PluginExtra) sparseArray.valueAt(i)).getItems().isEmpty();
            if (result) {
                break;
            }
        }
        return result;
    }
}
