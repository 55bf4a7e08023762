/*
 * One-time migration that copies the muted state of deals into MutedLinksLocalDataSource. It
 * streams all subscriptions from SearchRepository and asks TutorialRepository for each
 * subscription's deals, filtered to muted ones only. Each deal is mapped to its link, the links
 * are gathered into one set, and the whole set is marked muted in a single write. A
 * "MigrationPerformed" flag in the given SharedPreferences gates the run. The static getters let
 * the anonymous callbacks reach the private fields.
 */
package app.mute;

import android.content.SharedPreferences;

import app.mitera.SellaRoMutedOption;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.collections.CollectionsKt;

import java.util.Set;

import data.tutorial.repository.TutorialRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import search.SearchRepository;

public final class MutedLinksMigration {

    public static final Companion Companion = new Companion(null);
    private final SearchRepository subscriptionRepository;
    private final TutorialRepository dealOfferRepository;
    private final MutedLinksLocalDataSource mutedLocalDataSource;
    private final SharedPreferences sharedPreferences;

    public MutedLinksMigration(SearchRepository subscriptionRepository, TutorialRepository dealOfferRepository, MutedLinksLocalDataSource mutedLocalDataSource, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        Intrinsics.checkNotNullParameter(dealOfferRepository, "dealOfferRepository");
        Intrinsics.checkNotNullParameter(mutedLocalDataSource, "mutedLocalDataSource");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.subscriptionRepository = subscriptionRepository;
        this.dealOfferRepository = dealOfferRepository;
        this.mutedLocalDataSource = mutedLocalDataSource;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Static accessor that the anonymous flatMap function uses to reach the private deal
     * repository.
     */
    public static final TutorialRepository getDealOfferRepository(MutedLinksMigration migration) {
        return migration.dealOfferRepository;
    }

    /**
     * Static accessor that the anonymous success consumer uses to reach the private local data
     * source.
     */
    public static final MutedLinksLocalDataSource getMutedLocalDataSource(MutedLinksMigration migration) {
        return migration.mutedLocalDataSource;
    }

    /**
     * Runs once: collects the links of all muted deals of every subscription
     * and stores them as muted links.
     */
    public final void migrateMutedLinks() {
        // The flag is set and applied before the stream starts. A migration that is interrupted
        // is therefore not run again on a later call; a failed one clears the flag again.
        if (!this.sharedPreferences.getBoolean("MigrationPerformed", false)) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putBoolean("MigrationPerformed", true);
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // second call in the same process already sees the flag as true.
            editor.apply();
            // flatMap merges the deal streams of all subscriptions. toList emits only after the
            // subscription stream and every inner stream complete, so links are written once and
            // only if everything completes. If a stream never completes, nothing is written.
            this.subscriptionRepository.getSubscriptions().flatMap(new Function() {
                public final Publisher getMutedDeals(DealSubscription subscription) {
                    Intrinsics.checkNotNullParameter(subscription, "subscription");
                    // Requests deals for the subscription's id with the UPDATE_DATE option and a
                    // single filter that keeps only muted deals.
                    return getDealOfferRepository(MutedLinksMigration.this).updateProgress(subscription.getId(), FilterOption.UPDATE_DATE, CollectionsKt.listOf(new SellaRoMutedOption(SellaRoMutedOption.MutedType.ONLY_MUTED)));
                }

                @Override
                public Object apply(Object obj) {
                    return getMutedDeals((DealSubscription) obj);
                }
            }).map(DealLinkExtractor.INSTANCE).toList().map(ListToSetMapper.INSTANCE).subscribe(new Consumer() {
                public final void setMutedLinks(Set set) {
                    Intrinsics.checkNotNullParameter(set, "set");
                    // Muting with true adds these links to any links already stored; existing
                    // entries are not removed.
                    getMutedLocalDataSource(MutedLinksMigration.this).setLinksMuted(set, true);
                }

                @Override
                public void accept(Object obj) {
                    setMutedLinks((Set) obj);
                }
            }, new Consumer() {
                @Override
                public void accept(Object obj) {
                    // Any error in the chain clears the flag, so the next call runs the whole
                    // migration again. No links were written yet, because the write happens only
                    // on success.
                    MutedLinksMigration.this.sharedPreferences.edit().putBoolean("MigrationPerformed", false).apply();
                }
            });
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
