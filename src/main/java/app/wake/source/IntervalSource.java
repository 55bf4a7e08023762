package app.wake.source;

import io.reactivex.Flowable;

public interface IntervalSource {

   /**
    * The interval length is given in minutes.
    */
   Flowable observeInterval(long timeoutInMinutes);
}
