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
    Intrinsics.h(receiver, "$this$single");
    Intrinsics.h(it, "it");
    // AnalyticsRepository is a factory binding, so this source holds its own repository, separate
    // from the alarm sources' repositories.
    return new FirebaseJalriDex((Logger)receiver.b(Reflection.b(Logger.class), null, null), (FirebaseMessaging)receiver.b(Reflection.b(FirebaseMessaging.class), null, null), (AnalyticsRepository)receiver.b(Reflection.b(AnalyticsRepository.class), null, null), (FirebaseIntervalTopicNameMapper)receiver.b(Reflection.b(FirebaseIntervalTopicNameMapper.class), null, null), (FirebaseTopicsUnsubscriber)receiver.b(Reflection.b(FirebaseTopicsUnsubscriber.class), null, null));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
