/*
 * Helpers that build derived LiveData on MediatorLiveData, plus small updates to MutableLiveData
 * values. The combine helpers keep the latest value from each source in shared ObjectRef cells.
 * Every emission from any source stores its value and recomputes the result from all cells. Each
 * source is attached through a FunctionObserver that wraps a per-source handler. The debounce and
 * filter helpers likewise register one handler on the source and decide when and whether to
 * forward each value.
 */
package app.extensions;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.livedata.SingleEventLiveData;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public abstract class LiveDataExtensionsKt {
    /**
     * Emits combineFunction(latest first, latest second) each time either source emits.
     */
    public static final LiveData combineLatest2(LiveData first, LiveData second, Function2 combineFunction) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        Intrinsics.checkNotNullParameter(combineFunction, "combineFunction");
        final MediatorLiveData result = new MediatorLiveData();
        // Latest values of both sources, combined on every change of either one
        final ObjectRef firstValue = new ObjectRef();
        final ObjectRef secondValue = new ObjectRef();
        final class FirstSourceHandler extends Lambda implements Function1 {
            FirstSourceHandler() {
                super(1);
            }

            public final void handle(Object it) {
                firstValue.element = it;
                // Until the second source has emitted, its cell is still null, so combineFunction
                // must accept null for that argument.
                result.setValue(combineFunction.invoke(it, secondValue.element));
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        FirstSourceHandler firstHandler = new FirstSourceHandler();
        // The result only observes its sources while it is active itself, so no values are
        // combined until it has an active observer.
        result.addSource(first, new FunctionObserver(firstHandler));
        final class SecondSourceHandler extends Lambda implements Function1 {
            SecondSourceHandler() {
                super(1);
            }

            public final void handle(Object it) {
                secondValue.element = it;
                result.setValue(combineFunction.invoke(firstValue.element, it));
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        SecondSourceHandler secondHandler = new SecondSourceHandler();
        FunctionObserver secondObserver = new FunctionObserver(secondHandler);
        result.addSource(second, secondObserver);
        return result;
    }

    /**
     * Works like combineLatest2 with three sources; any source that has not emitted yet is passed
     * to combineFunction as null.
     */
    public static final LiveData combineLatest3(LiveData first, LiveData second, LiveData third, Function3 combineFunction) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        Intrinsics.checkNotNullParameter(third, "third");
        Intrinsics.checkNotNullParameter(combineFunction, "combineFunction");
        final MediatorLiveData result = new MediatorLiveData();
        // Latest values of all three sources, combined on every change of any one
        final ObjectRef firstValue = new ObjectRef();
        final ObjectRef secondValue = new ObjectRef();
        final ObjectRef thirdValue = new ObjectRef();
        final class FirstSourceHandler extends Lambda implements Function1 {
            FirstSourceHandler() {
                super(1);
            }

            public final void handle(Object it) {
                firstValue.element = it;
                result.setValue(combineFunction.invoke(it, secondValue.element, thirdValue.element));
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        FirstSourceHandler firstHandler = new FirstSourceHandler();
        result.addSource(first, new FunctionObserver(firstHandler));
        final class SecondSourceHandler extends Lambda implements Function1 {
            SecondSourceHandler() {
                super(1);
            }

            public final void handle(Object it) {
                secondValue.element = it;
                result.setValue(combineFunction.invoke(firstValue.element, it, thirdValue.element));
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        SecondSourceHandler secondHandler = new SecondSourceHandler();
        FunctionObserver secondObserver = new FunctionObserver(secondHandler);
        result.addSource(second, secondObserver);
        final class ThirdSourceHandler extends Lambda implements Function1 {
            ThirdSourceHandler() {
                super(1);
            }

            public final void handle(Object it) {
                thirdValue.element = it;
                result.setValue(combineFunction.invoke(firstValue.element, secondValue.element, it));
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        ThirdSourceHandler thirdHandler = new ThirdSourceHandler();
        FunctionObserver thirdObserver = new FunctionObserver(thirdHandler);
        result.addSource(third, thirdObserver);
        return result;
    }

    /**
     * Appends value to the list held by the LiveData, or starts a one-element list when the holder
     * is empty.
     */
    public static final void addToList(MutableLiveData $this$addToList, Object value) {
        Intrinsics.checkNotNullParameter($this$addToList, "<this>");
        List currentValue = (List) $this$addToList.getValue();
        // plus returns a new list and leaves the current one untouched, so observers get a fresh
        // reference; for example, [a] plus b becomes a new list [a, b].
        List updatedValue = currentValue != null ? CollectionsKt.plus((Collection) currentValue, value) : CollectionsKt.listOf(value);
        $this$addToList.setValue(updatedValue);
    }

    /**
     * Observers are notified with null, so they must handle a null value.
     */
    public static final void clearValue(MutableLiveData $this$clearValue) {
        Intrinsics.checkNotNullParameter($this$clearValue, "<this>");
        $this$clearValue.setValue(null);
    }

    /**
     * Forwards a source value only after delayMs has passed with no newer value; the value is
     * delivered through setValue on a main-looper Handler.
     */
    public static final MediatorLiveData debounce(LiveData $this$debounce, long delayMs) {
        Intrinsics.checkNotNullParameter($this$debounce, "<this>");
        final MediatorLiveData result = new MediatorLiveData();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each new value cancels the pending one, so only the last value after a quiet period is emitted
        final class DebounceHandler extends Lambda implements Function1 {
            DebounceHandler() {
                super(1);
            }

            private void emit(MediatorLiveData $this_apply, Object value) {
                Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
                $this_apply.setValue(value);
            }

            public final void handle(Object it) {
                // Passing null clears every pending callback on this handler, which belongs to
                // this result alone, so only the newest value stays scheduled.
                handler.removeCallbacksAndMessages(null);
                // For example, values at 0 ms and 30 ms with delayMs 50 produce a single emission
                // of the second value at 80 ms.
                handler.postDelayed(() -> emit(result, it), delayMs);
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        DebounceHandler debounceHandler = new DebounceHandler();
        FunctionObserver observer = new FunctionObserver(debounceHandler);
        result.addSource($this$debounce, observer);
        return result;
    }

    /**
     * When bit 1 of mask is set, the delay defaults to 50 ms.
     */
    public static MediatorLiveData debounce$default(LiveData source, long delayMs, int mask, Object marker) {
        return debounce(source, (mask & 1) != 0 ? 50L : delayMs);
    }

    /**
     * Forwards only non-null source values into a SingleEventLiveData, which then acts as the
     * mediator for the source.
     */
    public static final LiveData filterNonNull(LiveData $this$filterNonNull) {
        Intrinsics.checkNotNullParameter($this$filterNonNull, "<this>");
        final SingleEventLiveData filteredLiveData = new SingleEventLiveData();
        final class NonNullHandler extends Lambda implements Function1 {
            NonNullHandler() {
                super(1);
            }

            public final void handle(Object it) {
                // A null source value is dropped, so the result keeps its previous value rather
                // than being set to null.
                if (it != null) {
                    filteredLiveData.setValue(it);
                }
            }

            @Override
            public Object invoke(Object p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        }
        NonNullHandler nonNullHandler = new NonNullHandler();
        FunctionObserver observer = new FunctionObserver(nonNullHandler);
        filteredLiveData.addSource($this$filterNonNull, observer);
        return filteredLiveData;
    }
}
