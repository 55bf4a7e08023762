package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function2;

/**
 * Running fold of a LiveData: the first value of the source passes as it is, each later one is
 * combined with the last result by the accumulator (previous result, new value).
 */
public final class LiveDataScan {

    private LiveDataScan() {
    }

    public static MutableLiveData scan(LiveData source, Function2 accumulator) {
        MediatorLiveData result = new MediatorLiveData();
        boolean[] hasValue = {false};
        result.addSource(source, value -> {
            if (hasValue[0]) {
                result.setValue(accumulator.invoke(result.getValue(), value));
            } else {
                hasValue[0] = true;
                result.setValue(value);
            }
        });
        return result;
    }
}
