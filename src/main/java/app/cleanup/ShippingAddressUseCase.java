/*
 * Answers whether a shipping address is stored: true when the repository loads a non-null address.
 */
package app.cleanup;

import app.mapping2.ItemFlowMapper;
import app.repository.ShippingAddressRepository;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public final class ShippingAddressUseCase extends ItemFlowMapper {

    private final ShippingAddressRepository repository;

    public ShippingAddressUseCase(ShippingAddressRepository repository) {
        this.repository = repository;
    }

    @Override
    public Single execute(Object input) {
        return execute((Unit) input);
    }

    public Single<Boolean> execute(Unit input) {
        // fromCallable defers the load until subscription and turns an exception from it into an
        // error signal.
        return Single.fromCallable(() -> repository.loadShippingAddress() != null);
    }

}
