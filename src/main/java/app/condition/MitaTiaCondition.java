package app.condition;

import app.controller.Task2;
import app.locator.TimeSource;
import app.mitatia.MitaTiaPolicy;

import rw.Intrinsics;

/**
 * Complete whenever the policy matches the current time. The time is read fresh on every call and
 * never cached.
 */
public final class MitaTiaCondition extends Task2 {

    private final MitaTiaPolicy mitaTiaChecker;
    private final TimeSource timeProvider;

    public MitaTiaCondition(MitaTiaPolicy mitaTiaChecker, TimeSource timeProvider) {
        Intrinsics.h(mitaTiaChecker, "mitaTiaChecker");
        Intrinsics.h(timeProvider, "timeProvider");
        this.mitaTiaChecker = mitaTiaChecker;
        this.timeProvider = timeProvider;
    }

    @Override
    public boolean isComplete() {
        return this.mitaTiaChecker.matches(this.timeProvider.getCurrentTime());
    }
}
