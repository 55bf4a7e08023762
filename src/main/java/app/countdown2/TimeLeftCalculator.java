/*
 * Takes the milliseconds left until a deal's end time, measured against the injected TimeSource.
 * It splits them into the days, hours, minutes and seconds parts of a TimeLeft.
 */
package app.countdown2;

import java.util.concurrent.TimeUnit;

import app.deals2.DealOffer;
import app.locator.TimeSource;
import app.timeleft.TimeLeft;
import kotlin.jvm.internal.Intrinsics;

public final class TimeLeftCalculator {
   private final TimeSource timeProvider;

   public TimeLeftCalculator(TimeSource timeProvider) {
      Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
      this.timeProvider = timeProvider;
   }

   private long toDays(long timer) {
       return TimeUnit.MILLISECONDS.toDays(timer);
   }

   private long toHours(long timer) {
       // The modulo keeps each part inside its unit. For 90,061,000 ms: days = 1, hours = 25 % 24
       // = 1, minutes = 1501 % 60 = 1, seconds = 90061 % 60 = 1.
       return TimeUnit.MILLISECONDS.toHours(timer) % 24;
   }

   private long toMinutes(long timer) {
       return TimeUnit.MILLISECONDS.toMinutes(timer) % 60;
   }

   private long toSeconds(long timer) {
       return TimeUnit.MILLISECONDS.toSeconds(timer) % 60;
   }

   private long remainingMillis(DealOffer offer) {
       // After the end time this value is negative. TimeUnit truncates toward zero and Java's %
       // keeps the sign, so every part is then zero or negative.
       return offer.getEndTime() - timeProvider.getCurrentTime();
   }

   private TimeLeft toTimeLeft(long timer) {
       return new TimeLeft(toDays(timer), toHours(timer), toMinutes(timer), toSeconds(timer));
   }

   public final TimeLeft getTimeLeft(DealOffer dealOffer) {
      Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
      return toTimeLeft(remainingMillis(dealOffer));
   }
}
