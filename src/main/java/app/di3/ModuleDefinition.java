/*
 * Koin module body that registers six view model definitions, each built by one of the singleton
 * factory lambdas in this package. Every definition goes in the root scope with no qualifier, the
 * Factory kind and no secondary types, so Koin runs the lambda anew for each request. Three
 * distinct FilterViewModel classes from different packages are registered separately and stay
 * apart because definitions are keyed by class.
 */
package app.di3;

import app.zenlelio.FilterViewModel;
import com.dramevik.dealstracker.pluginebayapi.presentation.category.CategoryViewModel;
import dialog.ApiKeySettingsViewModel;
import dialog.EbayViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

final class ModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    /**
     * Stateless, so one instance can be handed to the module builder.
     */
    public static final ModuleDefinition instance = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    /**
     * Each of the six registrations follows one pattern: wrap the factory lambda in a
     * BeanDefinition, wrap that in a FactoryInstanceFactory, index it on the module under its
     * primary type, then create a KoinDefinition.
     */
    public final void defineViewModels(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        SearchViewModelFactory searchFactory = SearchViewModelFactory.instance;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // The root scope qualifier places the definition at top level rather than inside a named
        // scope.
        StringQualifier searchScope = scopeRegistry.getRootScopeQualifier();
        // Shared by all six definitions. Factory makes Koin build a new instance on every request
        // instead of caching one.
        Kind factoryKind = Kind.Factory;
        // An empty list means the view model is registered only under its own class.
        List searchSecondaryTypes = CollectionsKt.emptyList();
        // The null third argument leaves the definition unqualified, so unqualified lookups for
        // app.zenlelio.FilterViewModel find it.
        BeanDefinition searchDefinition = new BeanDefinition(searchScope, Reflection.getOrCreateKotlinClass(FilterViewModel.class), null, searchFactory, factoryKind, searchSecondaryTypes);
        FactoryInstanceFactory searchInstanceFactory = new FactoryInstanceFactory(searchDefinition);
        // Indexing makes the definition findable by its primary type; the BeanDefinition and
        // factory objects alone are only built.
        $this$module.indexPrimaryType(searchInstanceFactory);
        new KoinDefinition($this$module, searchInstanceFactory);
        CategoryViewModelFactory categoryFactory = CategoryViewModelFactory.instance;
        StringQualifier categoryScope = scopeRegistry.getRootScopeQualifier();
        List categorySecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition categoryDefinition = new BeanDefinition(categoryScope, Reflection.getOrCreateKotlinClass(CategoryViewModel.class),
                null, categoryFactory, factoryKind, categorySecondaryTypes);
        FactoryInstanceFactory categoryInstanceFactory = new FactoryInstanceFactory(categoryDefinition);
        $this$module.indexPrimaryType(categoryInstanceFactory);
        new KoinDefinition($this$module, categoryInstanceFactory);
        StateHandleFactory stateFactory = StateHandleFactory.instance;
        StringQualifier stateScope = scopeRegistry.getRootScopeQualifier();
        List stateSecondaryTypes = CollectionsKt.emptyList();
        // app.filter4.FilterViewModel is keyed separately from the other two FilterViewModel
        // classes, so this registration does not replace the search one.
        BeanDefinition stateDefinition = new BeanDefinition(stateScope, Reflection.getOrCreateKotlinClass(app.filter4.FilterViewModel.class), null, stateFactory, factoryKind, stateSecondaryTypes);
        FactoryInstanceFactory stateInstanceFactory = new FactoryInstanceFactory(stateDefinition);
        $this$module.indexPrimaryType(stateInstanceFactory);
        new KoinDefinition($this$module, stateInstanceFactory);
        EmptyViewModelFactory ebayFactory = EmptyViewModelFactory.instance;
        StringQualifier ebayScope = scopeRegistry.getRootScopeQualifier();
        List ebaySecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition ebayDefinition = new BeanDefinition(ebayScope, Reflection.getOrCreateKotlinClass(EbayViewModel.class), null, ebayFactory, factoryKind, ebaySecondaryTypes);
        FactoryInstanceFactory ebayInstanceFactory = new FactoryInstanceFactory(ebayDefinition);
        $this$module.indexPrimaryType(ebayInstanceFactory);
        new KoinDefinition($this$module, ebayInstanceFactory);
        ItemViewModelFactory apiKeyFactory = ItemViewModelFactory.instance;
        StringQualifier apiKeyScope = scopeRegistry.getRootScopeQualifier();
        List apiKeySecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition apiKeyDefinition = new BeanDefinition(apiKeyScope, Reflection.getOrCreateKotlinClass(ApiKeySettingsViewModel.class), null, apiKeyFactory, factoryKind, apiKeySecondaryTypes);
        FactoryInstanceFactory apiKeyInstanceFactory = new FactoryInstanceFactory(apiKeyDefinition);
        $this$module.indexPrimaryType(apiKeyInstanceFactory);
        new KoinDefinition($this$module, apiKeyInstanceFactory);
        DetailViewModelFactory detailFactory = DetailViewModelFactory.instance;
        StringQualifier detailScope = scopeRegistry.getRootScopeQualifier();
        List detailSecondaryTypes = CollectionsKt.emptyList();
        // filter.FilterViewModel, built from five caller parameters by DetailViewModelFactory, is
        // the third FilterViewModel class keyed here.
        BeanDefinition detailDefinition = new BeanDefinition(detailScope, Reflection.getOrCreateKotlinClass(filter.FilterViewModel.class), null, detailFactory, factoryKind, detailSecondaryTypes);
        FactoryInstanceFactory detailInstanceFactory = new FactoryInstanceFactory(detailDefinition);
        $this$module.indexPrimaryType(detailInstanceFactory);
        new KoinDefinition($this$module, detailInstanceFactory);
    }

    @Override
    public final Unit invoke(Module $this$module) {
        // The registration work lives in defineViewModels; invoke only adapts it to Function1 by
        // returning Unit.
        defineViewModels($this$module);
        return Unit.INSTANCE;
    }
}
