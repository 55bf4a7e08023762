package app.wake.source;

import io.reactivex.rxjava3.core.Flowable;

public interface IntervalSource {

   /**
    * The interval length is given in milliseconds; each value emitted is a wake.
    */
   Flowable<Long> observeInterval(long timeoutInMillis);
}
