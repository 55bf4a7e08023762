/*
 * Stores and reads the current user's remote subscriptions under "remote_subscriptions/<user id>"
 * in Firebase Realtime Database, returning each operation as an RxJava type. The user id is read
 * from the login session on every call. Without a login, add and observe produce nothing, while
 * removeAsync reports NotLoggedInException. Subscriptions are converted to and from
 * TimestampedEntry objects by a DealSubscriptionMapper created in the constructor.
 */
package subscriptions2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.auth.LoginSession;

import app.subscription.mapping.DealSubscriptionMapper;

import subscriptionapi.SubscriptionApi;

import sessionerrors.NotLoggedInException;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Maybe;

import app.deals2.RemoteSubscription;

import app.cache.TimestampedEntry;

public class SubscriptionRepository implements SubscriptionApi {

   private final DealSubscriptionMapper subscriptionStore;
   private final LoginSession auth;
   private final DatabaseReference database;

   public SubscriptionRepository(LoginSession auth, FirebaseDatabase firebaseDatabase) {
      this.subscriptionStore = new DealSubscriptionMapper();
      this.auth = auth;
      this.database = firebaseDatabase.getReference();
   }

   /**
    * The session user's address serves as the database path segment, so it must be non-null while
    * logged in.
    */
   private String currentUserId() {
      return this.auth.getUserInfo().getAddress();
   }

   /**
    * removeValue is only started, not awaited, so the Completable completes as soon as the request
    * is issued. When logged out, onError comes first and the onComplete after it is ignored by the
    * emitter.
    */
   private void removeFromDatabase(RemoteSubscription subscription, CompletableEmitter emitter) {
      if (this.auth.isLoggedIn()) {
         this.database.child("remote_subscriptions").child(currentUserId()).child(subscription.getId()).removeValue();
      } else {
         emitter.onError(new NotLoggedInException());
      }
      emitter.onComplete();
   }

   /**
    * Returning null makes the Maybe from add complete empty, so a logged-out user gets neither an
    * item nor an error.
    */
   private RemoteSubscription addIfLoggedIn(RemoteSubscription subscription) {
      if (!this.auth.isLoggedIn()) {
         return null;
      }
      return writeToDatabase(subscription);
   }

   private RemoteSubscription writeToDatabase(RemoteSubscription subscription) {
      DatabaseReference ref = this.database.child("remote_subscriptions").child(currentUserId());
      TimestampedEntry it = this.subscriptionStore.toDto(subscription);
      // push() creates a new unique child key, so adding the same subscription twice stores two
      // entries. The write is not awaited, and the input object is returned as it was passed in.
      ref.child(ref.push().getKey()).setValue(it);
      return subscription;
   }

   @Override // subscriptionapi.SubscriptionApi
   public Maybe add(final RemoteSubscription subscription) {
      // fromCallable defers the work, so the login check happens at subscription time rather than
      // when add is called.
      return Maybe.fromCallable(() -> addIfLoggedIn(subscription));
   }

   @Override // subscriptionapi.SubscriptionApi
   public Flowable observe() {
      // Unlike add, the login check here runs when observe is called, so a login that happens
      // before subscribing is not seen.
      if (!this.auth.isLoggedIn()) {
         return Flowable.empty();
      }
      return Flowable.create(new FlowableOnSubscribe() {
         @Override
         public void subscribe(FlowableEmitter emitter) {
            DatabaseReference ref = database.child("remote_subscriptions").child(currentUserId());
            ValueEventListener listener = new ValueEventListener() {
               @Override
               public void onCancelled(DatabaseError error) {
                  // The database error is wrapped in a plain Throwable carrying only its message,
                  // and the listener is then detached.
                  emitter.onError(new Throwable(error.getMessage()));
                  ref.removeEventListener(this);
               }

               @Override
               public void onDataChange(DataSnapshot data) {
                  // Each child becomes one RemoteSubscription keyed by its push key. Completing
                  // afterwards also runs the cancellable, so subscribers receive a single snapshot
                  // and later database changes are not delivered.
                  for (DataSnapshot child : data.getChildren()) {
                     RemoteSubscription subscription = subscriptionStore.fromDto(child.getKey(), (TimestampedEntry) child.getValue(TimestampedEntry.class));
                     emitter.onNext(subscription);
                  }
                  emitter.onComplete();
               }
            };
            ref.addValueEventListener(listener);
            // Detaches the listener when the subscriber cancels or the stream ends.
            emitter.setCancellable(() -> ref.removeEventListener(listener));
         }
      }, BackpressureStrategy.BUFFER);
   }

   @Override // subscriptionapi.SubscriptionApi
   public Completable removeAsync(final RemoteSubscription subscription) {
      // removeFromDatabase runs once for each subscription to the Completable, so every subscriber
      // issues its own removal.
      return Completable.create(emitter -> removeFromDatabase(subscription, emitter));
   }
}
