/*
 * Koin factory function that builds a price history view model, pulling the color resolver from
 * the resolving scope with no qualifier or parameters; resolution fails if that scope has no
 * ColorResolver.
 */
package app.pricehistory;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.resources.color.ColorResolver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

final class ViewModelDefinition implements Function2<Scope, ParametersHolder, PriceHistoryViewModel> {
    public static final ViewModelDefinition INSTANCE = new ViewModelDefinition();

    ViewModelDefinition() {
    }

    @Override
    public PriceHistoryViewModel invoke(Scope scope, ParametersHolder params) {
        return new PriceHistoryViewModel(
                (ColorResolver) scope.get(Reflection.getOrCreateKotlinClass(ColorResolver.class), null, null));
    }
}
