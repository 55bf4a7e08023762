package deal.filter;

import deal2.DealCriteria;

import app.deals2.DealOffer;

import org.jetbrains.annotations.NotNull;

/**
 * Base for per-type filters; matches is final, so every caller goes through one entry point.
 */
public abstract class SellaRo {
    /** Returns true if a deal offer matches the given deal criteria */
    public final boolean matches(@NotNull final DealCriteria dealCriteria, @NotNull final DealOffer dealOffer) {
        return matchesCriteria(dealCriteria, dealOffer);
    }

    protected abstract boolean matchesCriteria(@NotNull final DealCriteria dealCriteria, @NotNull final DealOffer dealOffer);
}
