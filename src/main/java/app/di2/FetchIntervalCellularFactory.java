/*
 * Builds the Source registered under QUALIFIER_WAKE_DELAY_CELLULAR: a FirstValidElroNor over a
 * preference-backed delay and an ExpandedFetchIntervalSource. Its dependencies come from the
 * calling Scope, and ElroNorRepositoryFactory passes the result to ConnectivityElroNor as the
 * cellular delay.
 */
package app.di2;

import delay.ExpandedFetchIntervalSource;
import app.elronor.FirstValidElroNor;
import app.elronor.PreferenceElroNor;

import app.filter5.SearchFilterState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import app.prefs.RemotePreferenceManager;

import rx.time.Source;

/**
 * Differs from FetchIntervalWifiFactory only in the PreferenceKey passed to PreferenceElroNor.
 */
final class FetchIntervalCellularFactory extends Lambda implements Function2{
  public static final FetchIntervalCellularFactory INSTANCE = new FetchIntervalCellularFactory();

  FetchIntervalCellularFactory() {
    super(2);
  }

  /**
   * With Factory kind, every named lookup builds both candidates anew. SearchFilterState and
   * PreferenceManager are looked up once per candidate, so whether the candidates share an
   * instance depends on how those types are registered.
   */
  public final Source create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // Candidates go to FirstValidElroNor in this order: first the delay read from
    // FETCH_INTERVAL_IN_SECONDS, then the expanded interval source. The checker resolved here is
    // the FetchIntervalProvider from RemoteWakeConfigFactory.
    return (Source)(new FirstValidElroNor((Source)(new PreferenceElroNor((SearchFilterState)receiver.get(Reflection.getOrCreateKotlinClass(SearchFilterState.class), null, null), (PreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null), PreferenceKey.FETCH_INTERVAL_IN_SECONDS)), (Source)(new ExpandedFetchIntervalSource((SearchFilterState)receiver.get(Reflection.getOrCreateKotlinClass(SearchFilterState.class), null, null), (PreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null), (RemotePreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null), (ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker)receiver.get(Reflection.getOrCreateKotlinClass(ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker.class), null, null)))));
  }

  /**
   * Koin calls this with its two arguments, which it casts before delegating to create.
   */
  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
