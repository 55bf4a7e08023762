/*
 * Task2 condition that counts as complete while the MitaTiaPolicy judges the TimeSource's current
 * time to be night time. It keeps no state, so each isComplete call reads the clock afresh, and
 * null constructor arguments are rejected with an exception.
 */
package app.condition;

import app.controller.Task2;
import app.locator.TimeSource;
import app.mitatia.MitaTiaPolicy;

import kotlin.jvm.internal.Intrinsics;

public final class MitaTiaCondition extends Task2 {

    private final MitaTiaPolicy mitaTiaChecker;
    private final TimeSource timeProvider;

    public MitaTiaCondition(MitaTiaPolicy mitaTiaChecker, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(mitaTiaChecker, "mitaTiaChecker");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.mitaTiaChecker = mitaTiaChecker;
        this.timeProvider = timeProvider;
    }

    @Override
    public boolean isComplete() {
        return this.mitaTiaChecker.isNightTime(this.timeProvider.getCurrentTime());
    }
}
