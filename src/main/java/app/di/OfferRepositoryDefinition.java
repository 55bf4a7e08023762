/*
 * Koin factory definition that supplies Metric as a DefaultMetric. It is built from the scope's
 * PreferenceManager, SearchRepository and SearchFilterState, and the injection parameters are
 * ignored.
 */
package app.di;

import app.filter5.SearchFilterState;
import app.metric.DefaultMetric;
import app.model.Metric;
import search.SearchRepository;
import preferences.PreferenceManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class OfferRepositoryDefinition extends Lambda implements Function2 {
    public static final OfferRepositoryDefinition INSTANCE = new OfferRepositoryDefinition();

    OfferRepositoryDefinition() {
        super(2);
    }

    public final Metric create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // All three dependencies are resolved by type alone, without a qualifier or parameters.
        // Each one needs a default binding in a loaded module, and the argument order must match
        // DefaultMetric's constructor.
        return new DefaultMetric((PreferenceManager) scope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null), (SearchRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), null, null), (SearchFilterState) scope.get(Reflection.getOrCreateKotlinClass(SearchFilterState.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        // Casts the raw Function2 arguments to their Koin types before calling create.
        return create((Scope) scope, (ParametersHolder) parametersHolder);
    }
}
