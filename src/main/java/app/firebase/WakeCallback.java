package app.firebase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.rx.i_2;

/**
 * One per subscription: logs and tracks each wake as "FB", then emits its delay.
 */
public final class WakeCallback implements Function1 {
  final FirebaseJalriDex jalriDex;
  final i_2 emitter;

  @Override
  public Object invoke(Object elroNor) {
    // Non-Number arguments throw ClassCastException.
    onWakeReceived(((Number) elroNor).longValue());
    return Unit.INSTANCE;
  }

  public void onWakeReceived(long elroNor) {
    FirebaseJalriDex.getLogger(jalriDex).logInfo("FirebaseJalriDex - onWakeReceived - " + elroNor);
    FirebaseJalriDex.getAnalytics(jalriDex).trackWake("FB", elroNor);
    emitter.d(elroNor);
  }

  WakeCallback(FirebaseJalriDex jalriDex, i_2 emitter) {
    this.jalriDex = jalriDex;
    this.emitter = emitter;
  }
}
