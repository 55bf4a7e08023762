/*
 * Builds the FirebaseJalriDex singleton from a Logger, FirebaseMessaging, an AnalyticsRepository,
 * a FirebaseIntervalTopicNameMapper and a FirebaseTopicsUnsubscriber, all resolved in the calling
 * Scope. AppModuleDefinition registers it with Singleton kind, so create runs once per container.
 */
package app.di2;

import com.google.firebase.messaging.FirebaseMessaging;

import app.firebase.FirebaseIntervalTopicNameMapper;
import app.firebase.FirebaseTopicsUnsubscriber;
import app.firebase.FirebaseJalriDex;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.log.Logger;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import wakeanalytics.AnalyticsRepository;

final class PushTopicServiceFactory extends Lambda implements Function2{
  public static final PushTopicServiceFactory INSTANCE = new PushTopicServiceFactory();

  PushTopicServiceFactory() {
    super(2);
  }

  /**
   * This singleton is shared as WakeListener and as the push side of the fallback in
   * AlarmJalriDexFactory, so all these paths act on one instance.
   */
  public final FirebaseJalriDex create(Scope receiver, ParametersHolder it) {
    // The literal matches the singleton registration, and the ParametersHolder is checked but
    // unused.
    Intrinsics.checkNotNullParameter(receiver, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // AnalyticsRepository and the topic name mapper are factory bindings, so this instance
    // receives its own objects of those types, not ones shared with other consumers.
    return new FirebaseJalriDex((Logger)receiver.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (FirebaseMessaging)receiver.get(Reflection.getOrCreateKotlinClass(FirebaseMessaging.class), null, null), (AnalyticsRepository)receiver.get(Reflection.getOrCreateKotlinClass(AnalyticsRepository.class), null, null), (FirebaseIntervalTopicNameMapper)receiver.get(Reflection.getOrCreateKotlinClass(FirebaseIntervalTopicNameMapper.class), null, null), (FirebaseTopicsUnsubscriber)receiver.get(Reflection.getOrCreateKotlinClass(FirebaseTopicsUnsubscriber.class), null, null));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
