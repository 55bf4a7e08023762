/*
 * Decides whether to send a notification that every API key is banned, and emits TRUE only when
 * one is due. It first reads the last notification time and stops with FALSE if the date
 * comparator matches that time against the current time. Otherwise it checks the ban state of each
 * stored key. When all keys are banned and active, it records the current time as the new last
 * notification time and then emits TRUE. The stored time therefore throttles repeated
 * notifications.
 */
package app.calverex;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import calendar.CalendarProvider;
import solnovel.SubscriptionValidityChecker;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.locator.TimeSource;
import app.mapping2.ItemFlowMapper;
import apikey.CalveRexRepository;
import apikey.ApiKeyRepository;
import repository.NotificationRepository;
import io.reactivex.rxjava3.core.Single;

public final class CalveRexUseCase extends ItemFlowMapper {

    private final ApiKeyRepository apiKeyRepository;

    private final CalveRexRepository calveRexRepository;

    private final NotificationRepository notificationRepository;

    /**
     * Supplies the current time both for the comparison with the stored time and for the value
     * saved after a notification.
     */
    private final TimeSource timeProvider;

    private final SubscriptionValidityChecker calveRexCalculator;

    private final CalendarProvider dateComparator;

    public CalveRexUseCase(ApiKeyRepository apiKeyRepository, CalveRexRepository calveRexRepository, NotificationRepository notificationRepository, TimeSource timeSource, SubscriptionValidityChecker calveRexCalculator, CalendarProvider dateComparator) {
        Intrinsics.checkNotNullParameter(apiKeyRepository, "apiKeyRepository");
        Intrinsics.checkNotNullParameter(calveRexRepository, "calveRexRepository");
        Intrinsics.checkNotNullParameter(notificationRepository, "notificationRepository");
        Intrinsics.checkNotNullParameter(timeSource, "timeProvider");
        Intrinsics.checkNotNullParameter(calveRexCalculator, "calveRexCalculator");
        Intrinsics.checkNotNullParameter(dateComparator, "dateComparator");
        this.apiKeyRepository = apiKeyRepository;
        this.calveRexRepository = calveRexRepository;
        this.notificationRepository = notificationRepository;
        this.timeProvider = timeSource;
        this.calveRexCalculator = calveRexCalculator;
        this.dateComparator = dateComparator;
    }

    @Override
    public Single execute(Object input) {
        // The generic entry point only casts, so any input that is not a Unit fails with a
        // ClassCastException.
        return executeWithInput((Unit) input);
    }

    public Single executeWithInput(Unit unitResult) {
        Intrinsics.checkNotNullParameter(unitResult, "input");
        Single singleJ = observeBanStatusChanges().flatMap(new Function() {
            @Override
            public Object apply(Object canSync) {
                // A match against the stored time ends the chain with FALSE, so no key lookups are
                // made.
                if ((Boolean) canSync) {
                    return Single.just(Boolean.FALSE);
                }
                Single singleBuildAllKeysBannedCheck = CalveRexUseCase.this.buildAllKeysBannedCheck();
                return singleBuildAllKeysBannedCheck.flatMap(new Function() {
                    @Override
                    public Object apply(Object allKeysBanned) {
                        if ((Boolean) allKeysBanned) {
                            // The time is saved before TRUE is emitted, so a failed save ends as
                            // an error rather than a notification whose time was never recorded.
                            return notificationRepository.saveLastNotificationTime(timeProvider.getCurrentTime()).andThen(Single.just(Boolean.TRUE));
                        }
                        return Single.just(Boolean.FALSE);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(singleJ, "flatMap(...)");
        return singleJ;
    }

    private final Single observeBanStatusChanges() {
        Single singleR = notificationRepository.getLastNotificationTime().map(new Function() {
            @Override
            public Object apply(Object it) {
                // The stored value is unboxed through Number, so any boxed numeric type from the
                // repository is accepted.
                long banTimestamp = ((Number) it).longValue();
                return Boolean.valueOf(isBanned(banTimestamp));
            }
        });
        Intrinsics.checkNotNullExpressionValue(singleR, "map(...)");
        return singleR;
    }

    private final Single buildAllKeysBannedCheck() {
        // Each key gets its own fetchBan lookup. With no keys, defaultIfEmpty supplies FALSE,
        // because all() over an empty stream would otherwise report TRUE. all() emits FALSE as
        // soon as one key is not banned.
        Single singleB = this.apiKeyRepository.get().flatMapSingle(new Function() {
            @Override
            public Object apply(Object keyArgument) {
                String key = (String) keyArgument;
                Intrinsics.checkNotNullParameter(key, "key");
                return calveRexRepository.fetchBan(key).map(new Function() {
                    @Override
                    public Object apply(Object pairArgument) {
                        Pair pair = (Pair) pairArgument;
                        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                        long banTimestamp = ((Number) pair.component1()).longValue();
                        // A key counts as banned only if the flag in the pair is true and the
                        // calculator reports its timestamp as active. For example, a pair of (t,
                        // true) with an inactive t counts as not banned.
                        return Boolean.valueOf((Boolean) pair.component2() && calveRexCalculator.isActiveAt(banTimestamp));
                    }
                });
            }
        }).defaultIfEmpty(Boolean.FALSE).all(new Predicate() {
            @Override
            public boolean test(Object argument) {
                return (Boolean) argument;
            }
        });
        Intrinsics.checkNotNullExpressionValue(singleB, "all(...)");
        return singleB;
    }

    /**
     * Passes the stored time first and the current time second to the comparator.
     */
    private final boolean isBanned(long banTimestamp) {
        return this.dateComparator.matches(banTimestamp, this.timeProvider.getCurrentTime());
    }
}
