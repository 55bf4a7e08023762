/*
 * Adapts one subscription's emitter into the Function1 callback that FirebaseJalriDex stores. Each
 * invocation logs the delay, records it in analytics under "FB", then emits it downstream.
 */
package app.firebase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.FlowableEmitter;

public final class WakeCallback implements Function1 {
  final FirebaseJalriDex jalriDex;
  final FlowableEmitter<Long> emitter;

  @Override
  public Object invoke(Object elroNor) {
    // The argument arrives boxed, so any Number is accepted and narrowed to long.
    onWakeReceived(((Number) elroNor).longValue());
    // A Kotlin Function1 must return an object, and Unit.INSTANCE marks no result.
    return Unit.INSTANCE;
  }

  public void onWakeReceived(long elroNor) {
    FirebaseJalriDex.getLogger(jalriDex).logInfo("FirebaseJalriDex - onWakeReceived - " + elroNor);
    FirebaseJalriDex.getAnalytics(jalriDex).trackValue("FB", elroNor);
    emitter.onNext(elroNor);
  }

  WakeCallback(FirebaseJalriDex jalriDex, FlowableEmitter<Long> emitter) {
    this.jalriDex = jalriDex;
    this.emitter = emitter;
  }
}
