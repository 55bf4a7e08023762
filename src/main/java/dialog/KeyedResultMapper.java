/*
 * RxJava function that keeps one key and turns that key's ValidationResult into a Pair of key and
 * result, which is the element type that IssueDetector and the helper checks read.
 */
package dialog;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

import validation.ValidationResult;

final class KeyedResultMapper implements Function {
    final String key;

    KeyedResultMapper(String key) {
        this.key = key;
    }

    public final Pair toPair(ValidationResult result) {
        // A null result throws a NullPointerException instead of producing a pair with a null
        // second value.
        Intrinsics.checkNotNullParameter(result, "result");
        return TuplesKt.to(key, result);
    }

    @Override
    public Object apply(Object obj) {
        return toPair((ValidationResult) obj);
    }
}
