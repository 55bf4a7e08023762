/*
 * Turns topic-based wake messages into an Rx stream of delays. Each subscription to
 * observeInterval registers a WakeCallback over its emitter, unsubscribes every interval topic,
 * then subscribes to the one topic chosen for its delay. onWake hands each incoming delay to all
 * registered callbacks. Cancelling a subscription unsubscribes every topic again and drops that
 * subscription's callback. The callbacks list is shared between subscribing threads and the wake
 * path, so each access holds its lock.
 */
package app.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import wakeanalytics.AnalyticsRepository;

import app.log.Logger;

import app.wake.source.IntervalSource;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

public final class FirebaseJalriDex implements IntervalSource, WakeListener {
   private final Logger logger;
   private final FirebaseMessaging firebaseMessaging;
   private final AnalyticsRepository analytics;
   private final FirebaseIntervalTopicNameMapper topicNameMapper;
   private final FirebaseTopicsUnsubscriber jalriDexTopicsUnsubscriber;
   /**
    * Function1 callbacks, one per live subscription, guarded by synchronizing on the list itself.
    */
   private final List callbacks;

   @Override
   public Flowable<Long> observeInterval(long elroNor) {
      return createJalriDex(elroNor);
   }

   private final Flowable<Long> createJalriDex(final long elroNor) {
      // The body runs once per subscriber, so each subscriber gets its own callback and topic
      // subscription.
      Flowable<Long> result = Flowable.create(emitter -> {
         this.logger.logInfo("FirebaseJalriDex - created - elroNor: " + elroNor / 1000);
         final Function1 callback = new WakeCallback(this, emitter);
         // Registering before subscribing to the topic means a wake arriving once the topic is
         // active already finds this callback.
         this.addCallback(callback);
         // Clearing every interval topic first leaves this subscription's topic as the only one
         // subscribed at this point.
         this.unsubscribeAllTopics();
         FirebaseMessaging messaging = this.firebaseMessaging;
         String topicName = this.topicNameMapper.topicNameFor(elroNor);
         this.logger.logInfo("FirebaseJalriDex - subscribing to " + topicName);
         messaging.subscribeToTopic(topicName);
         emitter.setCancellable(() -> {
            this.logger.logInfo("FirebaseJalriDex - cancellation");
            this.unsubscribeAllTopics();
            this.removeCallback(callback);
         });
      }, BackpressureStrategy.ERROR);
      return result;
   }

   private final void addCallback(Function1 callback) {
      synchronized(this.callbacks) {
         this.callbacks.add(callback);
      }
   }

   private final void removeCallback(Function1 callback) {
      synchronized(this.callbacks) {
         this.callbacks.remove(callback);
      }
   }

   private final void unsubscribeAllTopics() {
      this.logger.logInfo("FirebaseJalriDex - unsubscribeFromAllTopics");
      this.jalriDexTopicsUnsubscriber.unsubscribeAll();
   }

   @Override
   public void onWake(long elroNor) {
      // Callbacks run while this thread holds the list lock. Iteration runs over a copy, so a
      // callback may add or remove callbacks without disturbing it.
      synchronized(this.callbacks) {
         for (Function1 callback : new ArrayList<Function1>((List<Function1>) this.callbacks)) {
            callback.invoke(elroNor);
         }
      }
   }

   public FirebaseJalriDex(Logger logger, FirebaseMessaging firebaseMessaging, AnalyticsRepository analytics, FirebaseIntervalTopicNameMapper topicNameMapper, FirebaseTopicsUnsubscriber jalriDexTopicsUnsubscriber) {
      this.logger = logger;
      this.firebaseMessaging = firebaseMessaging;
      this.analytics = analytics;
      this.topicNameMapper = topicNameMapper;
      this.jalriDexTopicsUnsubscriber = jalriDexTopicsUnsubscriber;
      this.callbacks = new ArrayList();
   }

   /**
    * Static accessors let WakeCallback reach the private logger and analytics fields.
    */
   public static final Logger getLogger(FirebaseJalriDex jalriDex) {
      return jalriDex.logger;
   }

   public static final AnalyticsRepository getAnalytics(FirebaseJalriDex jalriDex) {
      return jalriDex.analytics;
   }
}
