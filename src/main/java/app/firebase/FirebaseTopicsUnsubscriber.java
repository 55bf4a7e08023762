/*
 * Unsubscribes the messaging client from every topic name the interval mapper knows, one call per
 * name, whether or not each is currently subscribed.
 */
package app.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import app.log.Logger;

public final class FirebaseTopicsUnsubscriber {
   private final FirebaseIntervalTopicNameMapper topicNameMapper;
   private final FirebaseMessaging firebaseMessaging;
   private final Logger logger;

   public final void unsubscribeAll() {
      this.logger.logInfo("FirebaseTopicsUnsubscriber - unsubscribe");
      // The mapper's fixed list makes this twelve unsubscribe calls.
      for (String topicName : (List<String>) this.topicNameMapper.topicNames()) {
         this.firebaseMessaging.unsubscribeFromTopic(topicName);
      }
   }

   public FirebaseTopicsUnsubscriber(FirebaseIntervalTopicNameMapper topicNameMapper, FirebaseMessaging firebaseMessaging, Logger logger) {
      this.topicNameMapper = topicNameMapper;
      this.firebaseMessaging = firebaseMessaging;
      this.logger = logger;
   }
}
