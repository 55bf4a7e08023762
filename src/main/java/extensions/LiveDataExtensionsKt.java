/*
 * Sets a MutableLiveData only when the new value differs by equals, so observers aren't notified
 * again for an equal value.
 */
package extensions;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public abstract class LiveDataExtensionsKt {

    public static final void setValueIfChanged(MutableLiveData liveData, Object obj) {
        Intrinsics.checkNotNullParameter(liveData, "<this>");
        // A null new value on a LiveData already holding null counts as equal, so nothing is set.
        if (!Intrinsics.areEqual(liveData.getValue(), obj)) {
            liveData.setValue(obj);
        }
    }
}
