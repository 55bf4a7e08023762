/*
 * Turns a SynoRoType value into display text by picking one string resource id per constant and
 * resolving it through the injected StringResources.
 */
package app.deal.labels;

import app.mitera.SellaRoSynoRoOption.SynoRoType;

import app.format2.ToStringMapper;

import com.dramevik.dealstracker.ebay.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import resources.StringResources;

public final class DealTypeLabels implements ToStringMapper {
    private final StringResources stringResources;

    public DealTypeLabels(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        this.stringResources = stringResources;
    }

    @Override
    public String map(Object model) {
        return label((SynoRoType) model);
    }

    public String label(SynoRoType model) {
        Intrinsics.checkNotNullParameter(model, "model");
        int resourceId;

        switch (model) {
            case AUCTION:
                resourceId = R.string.auction;
                break;
            case BUY_IT_NOW:
                resourceId = R.string.buy_it_now;
                break;
            case CLASSIFIED_AD:
                resourceId = R.string.classified_ad;
                break;
            // A SynoRoType constant without a case here throws NoWhenBranchMatchedException
            // instead of returning a label.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return stringResources.getString(resourceId);
    }


}
