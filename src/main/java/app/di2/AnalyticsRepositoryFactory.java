/*
 * Creates a new AnalyticsRepository from the Analytics, ChargingDetector,
 * BatteryOptimizationIntentFactory and Logger resolved in the calling Scope. AppModuleDefinition
 * registers it with Factory kind, so every lookup runs create again and gets its own repository,
 * including each AlarmManagerJalriDex argument and the one for FirebaseJalriDex.
 */
package app.di2;

import analytics.Analytics;

import battery.BatteryOptimizationIntentFactory;

import app.charging.ChargingDetector;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.log.Logger;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import wakeanalytics.AnalyticsRepository;

final class AnalyticsRepositoryFactory extends Lambda implements Function2{
  public static final AnalyticsRepositoryFactory INSTANCE = new AnalyticsRepositoryFactory();

  AnalyticsRepositoryFactory() {
    super(2);
  }

  /**
   * The literal matches the factory registration used in the null-check message, and the
   * ParametersHolder is unused.
   */
  public final AnalyticsRepository create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    return new AnalyticsRepository((Analytics)receiver.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null), (ChargingDetector)receiver.get(Reflection.getOrCreateKotlinClass(ChargingDetector.class), null, null), (BatteryOptimizationIntentFactory)receiver.get(Reflection.getOrCreateKotlinClass(BatteryOptimizationIntentFactory.class), null, null), (Logger)receiver.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
