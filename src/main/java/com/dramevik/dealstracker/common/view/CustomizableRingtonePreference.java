/*
 * A RingtonePreference whose click can be vetoed by a swappable Boolean supplier: onClick asks
 * clickBlocker and runs the normal preference click only when it returns false. The shorter
 * constructors chain through a mask-based overload that fills in default arguments.
 */
package com.dramevik.dealstracker.common.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.preference.RingtonePreference;
import android.util.AttributeSet;

public final class CustomizableRingtonePreference extends RingtonePreference {
    /**
     * Starts as a FalseProvider, so clicks pass through until setClickBlocker installs another
     * supplier.
     */
    private Function0<Boolean> clickBlocker = (Function0) new FalseProvider();

    public CustomizableRingtonePreference(Context context) {
        this(context, null, 0, 6, null);
    }

    public CustomizableRingtonePreference(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }

    public CustomizableRingtonePreference(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Applies default values for the arguments whose bits are set in mask
    public CustomizableRingtonePreference(Context context, AttributeSet attr, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // E.g. the one-argument constructor passes mask 6 (bits 2 and 4), so attr becomes null and
        // defStyleAttr 0; the two-argument one passes 4, keeping attr and zeroing only
        // defStyleAttr.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attr, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setClickBlocker(Function0<Boolean> blocker) {
        Intrinsics.checkNotNullParameter(blocker, "<set-?>");
        this.clickBlocker = blocker;
    }

    @Override
    protected void onClick() {
        // A true result from the blocker swallows the click completely.
        if (!(this.clickBlocker.invoke()))
            super.onClick();
    }
}
