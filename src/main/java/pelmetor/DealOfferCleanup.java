/*
 * Runs one cleanup pass over stored deal offers as a reactive chain. It first removes offers that
 * ended before a remote-configured number of hours ago, then marks offers that are new, updated or
 * ending soon as ended, then merges the cleanup streams of every registered handler. Each stage
 * logs its size and its time since start, and the handler stage emits one Long per handler item.
 * The cutoff and start time are computed when cleanup is called; the rest runs only once the
 * returned Flowable is subscribed.
 */
package pelmetor;

import io.reactivex.rxjava3.functions.Function;

import app.deals.count.CountProvider;
import app.locator.TimeSource;
import app.log.GlobalLogger;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleSource;

public final class DealOfferCleanup {

    private final OldDealsRemover oldDealsRemover;
    private final OutdatedDealsMarker outdatedDealsMarker;
    private final TimeSource timeProvider;
    private final RemotePreferenceManager remotePreferenceManager;
    /**
     * Invoked each time the handler stage is built, so the list current at that moment is used. It
     * must return an Iterable of CountProvider, or the cast fails.
     */
    private final kotlin.jvm.functions.Function0 handlerCleanups;

    public DealOfferCleanup(
            OldDealsRemover oldDealsRemover,
            OutdatedDealsMarker outdatedDealsMarker,
            TimeSource timeProvider,
            RemotePreferenceManager remotePreferenceManager,
            kotlin.jvm.functions.Function0 handlerCleanups
    ) {
        Intrinsics.checkNotNullParameter(oldDealsRemover, "oldDealsRemover");
        Intrinsics.checkNotNullParameter(outdatedDealsMarker, "outdatedDealsMarker");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(handlerCleanups, "handlerCleanups");
        this.oldDealsRemover = oldDealsRemover;
        this.outdatedDealsMarker = outdatedDealsMarker;
        this.timeProvider = timeProvider;
        this.remotePreferenceManager = remotePreferenceManager;
        this.handlerCleanups = handlerCleanups;
    }


    // Merges the cleanup streams of all registered handlers into one
    private Flowable buildHandlerCleanups() {
        // Starting from an empty stream means that with no handlers the merged stream completes at
        // once, and the pass then emits nothing.
        Flowable searchResult = Flowable.empty();

        for (CountProvider countProvider : (Iterable<CountProvider>) handlerCleanups.invoke()) {
            searchResult = searchResult.mergeWith(
                    countProvider.getCount()
            );
        }

        Intrinsics.checkNotNullExpressionValue(searchResult, "fold(...)");
        return searchResult;
    }

    private long hoursAgoMillis(
            int hours
    ) {
        // With 48 hours the result is 48 hours before the time source's current time, in
        // milliseconds; Calendar carries the change across day boundaries.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(
                timeProvider.getCurrentTime()
        );
        calendar.add(
                Calendar.HOUR_OF_DAY,
                -hours
        );
        return calendar.getTimeInMillis();
    }

    // Removes ended offers, marks outdated ones as ended, then runs the handler cleanups
    public final Flowable cleanup() {
        // The remote long is cast to int. The cutoff is fixed here, at call time, not at
        // subscription.
        long cutoffMillis = hoursAgoMillis(
                (int) remotePreferenceManager.getLong(RemoteConfigKey.DEAL_ENDED_HOURS_TO_DELETE)
        );

        GlobalLogger.logInfo("DealOfferCleanup - started");

        // The start time is also taken at call time, so the logged differences include any delay
        // before subscription.
        long startTime = timeProvider.getCurrentTime();

        Flowable flow = oldDealsRemover.removeEndedOffers(cutoffMillis)
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object obj) {
                        return removeOldDeals(((Number) obj).intValue());
                    }

                    public final SingleSource removeOldDeals(int removedDeals) {
                        // removedDeals is the value from the removal step. Marking runs only after
                        // removal succeeds, and it uses a fresh current time as its timestamp.
                        GlobalLogger.logInfo("DealOfferCleanup - oldDealsRemover - size - " + removedDeals + " - timeDiff - " + (getTimeProvider(DealOfferCleanup.this).getCurrentTime() - startTime));
                        return getOutdatedDealsMarker(DealOfferCleanup.this).markOutdatedDeals(getTimeProvider(DealOfferCleanup.this).getCurrentTime());
                    }
                })
                .map(new Function() {
                    @Override
                    public final Object apply(Object obj) {
                        return logOutdated((List) obj);
                    }

                    public final Long logOutdated(List it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // timeDiff is the time from start to the end of marking. It is passed on
                        // so the next stage can measure only its own share.
                        long timeDiff = getTimeProvider(DealOfferCleanup.this).getCurrentTime() - startTime;
                        GlobalLogger.logInfo("DealOfferCleanup - outdatedDealsMarker - size - " + it.size() + " - timeDiff - " + timeDiff);
                        return Long.valueOf(timeDiff);
                    }
                })
                .flatMapPublisher(new Function() {
                    @Override
                    public final Object apply(Object obj) {
                        return cleanupHandlers(((Number) obj).longValue());
                    }

                    public final org.reactivestreams.Publisher cleanupHandlers(long timeDiff) {
                        // Subtracting timeDiff leaves only the time since marking finished. For
                        // example, start 1000, marking logged at 1300 (timeDiff 300), and this
                        // stage at 1450 gives 150. The value is computed once here, so every
                        // handler log shows the same number.
                        long elapsed = getTimeProvider(DealOfferCleanup.this).getCurrentTime() - startTime - timeDiff;
                        // The handler streams are built only now, after removal and marking have
                        // completed.
                        Flowable mergedCleanups = getCleanupAction(DealOfferCleanup.this);
                        return mergedCleanups.map(new HandlerCleanupMapper(elapsed));
                    }
                }
                );

        Intrinsics.checkNotNullExpressionValue(
                flow,
                "flatMapPublisher(...)"
        );

        return flow;
    }


    /**
     * These static accessors let the anonymous stage functions reach the private members.
     */
    public static final Flowable getCleanupAction(DealOfferCleanup dealOfferCleanup) {
        return dealOfferCleanup.buildHandlerCleanups();
    }

    public static final OutdatedDealsMarker getOutdatedDealsMarker(DealOfferCleanup dealOfferCleanup) {
        return dealOfferCleanup.outdatedDealsMarker;
    }

    public static final TimeSource getTimeProvider(DealOfferCleanup dealOfferCleanup) {
        return dealOfferCleanup.timeProvider;
    }
}
