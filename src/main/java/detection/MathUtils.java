/*
 * Small float helpers for point distance, rounding and int summing, which PatternDetector uses for
 * its distances and rounding.
 */
package detection;

public abstract class MathUtils {

   public static float distance(float x1, float y1, float x2, float y2) {
      // The differences are widened to double before squaring, and only the root is cast back to
      // float.
      double xDiff = (double)(x1 - x2);
      double yDiff = (double)(y1 - y2);
      return (float)Math.sqrt(xDiff * xDiff + yDiff * yDiff);
   }

   public static float distanceInt(int x1, int y1, int x2, int y2) {
      // Here the subtraction happens in int before widening, so differences beyond the int range
      // wrap.
      double xDiff = (double)(x1 - x2);
      double yDiff = (double)(y1 - y2);
      return (float)Math.sqrt(xDiff * xDiff + yDiff * yDiff);
   }

   /**
    * Rounds half away from zero by adding plus or minus 0.5 and then truncating toward zero: 2.5
    * gives 3, -2.5 gives -3 and -2.4 gives -2.
    */
   public static int round(float value) {
      float half;
      if (value < 0.0f) {
         half = -0.5f;
      } else {
         half = 0.5f;
      }
      return (int)(value + half);
   }

   /**
    * An empty array gives 0, and the int total wraps on overflow.
    */
   public static int sum(int[] array) {
      int length = array.length;
      int i = 0;
      int total = 0;
      while(i < length) {
         total += array[i];
         ++i;
      }
      return total;
   }
}
