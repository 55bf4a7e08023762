/*
 * Builds a new SubscriptionDealsFetcherFlow from the SearchRepository and CacheClearer bound in
 * the calling Koin scope. Koin calls invoke with an untyped scope and parameters; invoke casts
 * them and delegates to create, which uses only the scope.
 */
package app.di;

import cache.CacheClearer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import search.SearchRepository;

import subscriptions.SubscriptionDealsFetcherFlow;

final class NetworkServiceFactory extends Lambda implements Function2 {
    public static final NetworkServiceFactory INSTANCE = new NetworkServiceFactory();

    NetworkServiceFactory() {
        super(2);
    }

    public final SubscriptionDealsFetcherFlow create(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are resolved by class without a qualifier, in argument order. A
        // missing binding makes Koin throw before the flow is built.
        return new SubscriptionDealsFetcherFlow((SearchRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), null, null), (CacheClearer) $this$factory.get(Reflection.getOrCreateKotlinClass(CacheClearer.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
