/*
 * FeatureGate that blocks its feature whenever the EnabledCheck is not satisfied, and supplies the
 * string resource to show in that blocked case.
 */
package app.feature;

import com.dramevik.dealstracker.ebay.R;

import app.filter5.EnabledCheck;

import kotlin.jvm.internal.Intrinsics;

public final class EbayApiGate implements FeatureGate {

    private final EnabledCheck featuresChecker;

    public EbayApiGate(EnabledCheck featuresChecker) {
        Intrinsics.checkNotNullParameter(featuresChecker, "featuresChecker");
        this.featuresChecker = featuresChecker;
    }

    @Override
    public boolean isBlocked() {
        return !this.featuresChecker.isSatisfied();
    }

    @Override
    public int getBlockedMessageRes() {
        return R.string.not_available_if_ebay_api_selected;
    }
}
