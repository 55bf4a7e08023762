package offers;

import java.util.List;

import app.criteria.Country;
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;
import io.reactivex.rxjava3.core.Single;

/**
 * One page of a subscription's offers from the marketplace API.
 */
public interface OffersRepository {

    /**
     * Emits the page's offers (app.deals2.DealOffer) as a List.
     *
     * @param extras the subscription's API filters, or null
     * @param postalCode the shipping postal code, or null when no address is set (then no
     *                   shipping cost is read)
     */
    Single search(int page, int pageSize, long subscriptionId, Country country, List criteria,
            SolnoVelExtraModel extras, String postalCode);
}
