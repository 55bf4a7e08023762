/*
 * Picks a grid column count from the screen width, a minimum item width in dp and a default count,
 * and never returns fewer columns than the default.
 */
package app.layout;

import android.content.res.Resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GridColumnCalculator {

  private final Resources resources;
  private final int minItemWidthDp;
  private final int defaultColumns;

  public GridColumnCalculator(Resources resources, int minItemWidthDp, int defaultColumns) {
    this.resources = resources;
    this.minItemWidthDp = minItemWidthDp;
    this.defaultColumns = defaultColumns;
  }

  private int computeColumns() {
    // Divides in whole pixels. For example, 400 dp at density 2 is 800 px and 150 dp is 300 px,
    // giving 800 / 300 = 2. minItemWidthDp must convert to at least one pixel, or the division
    // throws ArithmeticException.
    return (screenWidthPx() / itemWidthPx());
  }

  private int dpToPx(int dp) {
    // The int cast truncates, so 150 dp at density 2.75 gives 412 px.
    return (int) (dp * resources.getDisplayMetrics().density);
  }

  private int itemWidthPx() {
    return dpToPx(minItemWidthDp);
  }

  private int screenWidthPx() {
    return dpToPx(resources.getConfiguration().screenWidthDp);
  }

  public int getColumnCount() {
    Integer columns = computeColumns();
    // Keeps the computed count only when it exceeds defaultColumns. With a default of 2, a
    // computed 2 yields 2 and a computed 5 yields 5.
    if (columns <= defaultColumns) {
      columns = null;
    }
    return columns != null ? columns : defaultColumns;
  }

  // Default-argument constructor: defaultColumns becomes 2 when its mask bit is set.
  public GridColumnCalculator(Resources resources, int minItemWidthDp, int defaultColumns, int mask,
      DefaultConstructorMarker marker) {
    // 4 is bit 2, the third parameter; any other mask bits and the marker are ignored.
    this(resources, minItemWidthDp, (mask & 4) != 0 ? 2 : defaultColumns);
  }
}
