/*
 * Builds the IntervalSource that the wake code receives: a tree of SwitchingJalriDex nodes whose
 * leaves are AlarmManagerJalriDex objects, plus one push-with-alarm fallback. create pulls every
 * dependency from the Koin Scope it runs in. invoke is the untyped entry point that Koin calls
 * with that Scope and the lookup's ParametersHolder. AppModuleDefinition registers the result as
 * the IntervalSource singleton, so create runs at most once per container, and
 * TopicSubscriptionFactory passes the result to WakeManager.
 */
package app.di2;

import app.wake.alarm.AlarmManagerJalriDex;

import android.app.AlarmManager;
import android.content.Context;

import fallback.FallbackWakeSource;

import app.firebase.FirebaseJalriDex;

import flags.EnabledInstanceIdSwitch;
import flags.RemoteFlagSource;

import app.logging.EnabledInstanceIdVerifier;

import app.wake.source.IntervalSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.log.Logger;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import app.jalridex.SwitchingJalriDex;

import app.locator.TimeSource;

import wakeanalytics.AnalyticsRepository;

/**
 * Holds no state, so the single INSTANCE can be handed to the bean definition and reused.
 */
final class AlarmJalriDexFactory extends Lambda implements Function2 {
  public static final AlarmJalriDexFactory INSTANCE = new AlarmJalriDexFactory();

  /**
   * super(2) sets the lambda's arity to match the two arguments of invoke.
   */
  AlarmJalriDexFactory() {
    super(2);
  }

  /**
   * The ParametersHolder is checked for null but never read, so a lookup cannot pass values into
   * the tree. Every get here uses no qualifier, and Context, AlarmManager, TimeSource, Logger and
   * AnalyticsRepository are looked up separately for each of the three alarm sources. Java
   * evaluates the arguments left to right: the first alarm source is built before the inner
   * switch, then the EnabledInstanceIdSwitch, and the outer SwitchingJalriDex constructor runs
   * last.
   */
  public final IntervalSource create(Scope receiver, ParametersHolder it) {
    // If Koin passes a null receiver, the literal names it in the exception message, and the check
    // throws before any dependency is resolved.
    Intrinsics.checkNotNullParameter(receiver, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");

    // The shape is Switching(alarm, Switching(alarm, Fallback(FirebaseJalriDex, alarm), remote
    // flag WAKE_SOURCE_FORCE_ALARM_MANAGER), instance-id switch on
    // WAKE_SOURCE_FORCE_ALARM_MANAGER_IDS). Mask 96 sets bits 5 and 6, so the first two alarm
    // sources take the constructor defaults for their double and string arguments. Only the
    // fallback alarm passes explicit values (2.0 and a string). The FirebaseJalriDex here is the
    // shared singleton, and each alarm source gets its own AnalyticsRepository.
    return (IntervalSource)(new SwitchingJalriDex((IntervalSource)(new AlarmManagerJalriDex((Context)receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AlarmManager)receiver.get(Reflection.getOrCreateKotlinClass(AlarmManager.class), null, null), (TimeSource)receiver.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null), (Logger)receiver.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (AnalyticsRepository)receiver.get(Reflection.getOrCreateKotlinClass(AnalyticsRepository.class), null, null), 0.0D, (String)null, 96, (DefaultConstructorMarker)null)), (IntervalSource)(new SwitchingJalriDex((IntervalSource)(new AlarmManagerJalriDex((Context)receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AlarmManager)receiver.get(Reflection.getOrCreateKotlinClass(AlarmManager.class), null, null), (TimeSource)receiver.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null), (Logger)receiver.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (AnalyticsRepository)receiver.get(Reflection.getOrCreateKotlinClass(AnalyticsRepository.class), null, null), 0.0D, (String)null, 96, (DefaultConstructorMarker)null)), (IntervalSource)(new FallbackWakeSource((IntervalSource)receiver.get(Reflection.getOrCreateKotlinClass(FirebaseJalriDex.class), null, null), (IntervalSource)(new AlarmManagerJalriDex((Context)receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AlarmManager)receiver.get(Reflection.getOrCreateKotlinClass(AlarmManager.class), null, null), (TimeSource)receiver.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null), (Logger)receiver.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (AnalyticsRepository)receiver.get(Reflection.getOrCreateKotlinClass(AnalyticsRepository.class), null, null), 2.0D, (String)"Red")))), new RemoteFlagSource(RemoteConfigKey.WAKE_SOURCE_FORCE_ALARM_MANAGER, (RemotePreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null)))), new EnabledInstanceIdSwitch((EnabledInstanceIdVerifier)receiver.get(Reflection.getOrCreateKotlinClass(EnabledInstanceIdVerifier.class), null, null), (RemotePreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null), RemoteConfigKey.WAKE_SOURCE_FORCE_ALARM_MANAGER_IDS)));
  }

  /**
   * The casts throw ClassCastException for anything other than a Scope and a ParametersHolder.
   */
  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
