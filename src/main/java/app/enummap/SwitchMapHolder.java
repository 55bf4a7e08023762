/*
 * Builds two tables indexed by DisplayStyle ordinal that map NORMAL to 1 and LIKE_IOS to 2, so
 * switch code can branch on small case numbers; any other constant's slot stays 0.
 */
package app.enummap;

import appearance.DisplayStyle;

// Ordinal lookup tables for switching over DisplayStyle.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$appearance$DisplayStyle = new int[DisplayStyle.values().length];
    public static final int[] $SwitchMap$appearance$DisplayStyle$;

    static {
        DisplayStyle normal = DisplayStyle.NORMAL;
        $SwitchMap$appearance$DisplayStyle[normal.ordinal()] = 1;
        DisplayStyle likeIos = DisplayStyle.LIKE_IOS;
        $SwitchMap$appearance$DisplayStyle[likeIos.ordinal()] = 2;
        // Filled with the same values as the first table, reusing the two constants fetched above.
        $SwitchMap$appearance$DisplayStyle$ = new int[DisplayStyle.values().length];
        $SwitchMap$appearance$DisplayStyle$[normal.ordinal()] = 1;
        $SwitchMap$appearance$DisplayStyle$[likeIos.ordinal()] = 2;
    }
}
