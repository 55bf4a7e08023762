/*
 * A Function0 whose invoke always returns Boolean false; it is the default supplier for
 * CustomizableRingtonePreference's click blocker.
 */
package com.dramevik.dealstracker.common.view;

import kotlin.jvm.functions.Function0;

public final class FalseProvider
        implements Function0 {
    FalseProvider() {}

    public Boolean defaultValue() {
        return false;
    }

    @Override
    public Object invoke() {
        return defaultValue();
    }
}
