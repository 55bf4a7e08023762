/*
 * Wraps the deal offer produced by a notification chain, with equals, hashCode and toString
 * defined over that single offer. The companion Factory builds results by passing the input offer
 * through DealOffer.Builder to set its notification time and notified flag. The $default variants
 * use Long.MAX_VALUE when the caller leaves the time out.
 */
package app.selvetra;

import app.deals2.DealOffer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DealNotificationConditionResult {
    /**
     * Companion holding markNotified and markNotNotified. It is built through the
     * DefaultConstructorMarker overload, which simply calls the private constructor.
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    private final DealOffer updatedDealOffer;

    public DealNotificationConditionResult(DealOffer updatedDealOffer) {
        Intrinsics.checkNotNullParameter(updatedDealOffer, "updatedDealOffer");
        this.updatedDealOffer = updatedDealOffer;
    }

    public final DealOffer getUpdatedDealOffer() {
        return this.updatedDealOffer;
    }

    /**
     * Two results are equal exactly when their offers are equal by DealOffer.equals. hashCode
     * below uses the same offer, so the two stay consistent.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DealNotificationConditionResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedDealOffer, ((DealNotificationConditionResult) other).updatedDealOffer)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.updatedDealOffer.hashCode();
    }

    public String toString() {
        return "DealNotificationConditionResult(updatedDealOffer=" + this.updatedDealOffer + ')';
    }

    public static final class Factory {
        private Factory() {
        }

        public final DealNotificationConditionResult markNotified(DealOffer dealOffer, long time) {
            Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
            // Builds a new offer from the input through DealOffer.Builder, stamping the given time
            // and setting notified to true.
            DealOffer build = new DealOffer.Builder(dealOffer).setNotificationTime(time).setNotified(true).build();
            Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            return new DealNotificationConditionResult(build);
        }

        public static DealNotificationConditionResult markNotified$default(Factory factory, DealOffer dealOffer, long time, int mask, Object handler) {
            // Bit 2 of the mask marks the time as omitted. For example,
            // markNotified$default(factory, offer, 0L, 2, null) stamps Long.MAX_VALUE rather than
            // 0. The offer has no default, so no other bit is checked.
            if ((mask & 2) != 0) {
                time = Long.MAX_VALUE;
            }
            return factory.markNotified(dealOffer, time);
        }

        public static DealNotificationConditionResult markNotNotified$default(Factory factory, DealOffer dealOffer, long time, int mask, Object handler) {
            if ((mask & 2) != 0) {
                time = Long.MAX_VALUE;
            }
            return factory.markNotNotified(dealOffer, time);
        }

        /**
         * Same as markNotified except that the flag is set to false, so the offer carries a
         * notification time yet counts as not notified.
         */
        public final DealNotificationConditionResult markNotNotified(DealOffer dealOffer, long time) {
            Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
            DealOffer build = new DealOffer.Builder(dealOffer).setNotificationTime(time).setNotified(false).build();
            Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            return new DealNotificationConditionResult(build);
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
