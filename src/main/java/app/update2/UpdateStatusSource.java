/*
 * Derives the up-to-date flag from the update checker's data stream by inverting each emitted
 * Boolean, so a true from the checker becomes false here.
 */
package app.update2;

import app.result.DataSource;

import io.reactivex.rxjava3.core.Flowable;

import fetcher.Fetcher;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStatusSource implements Fetcher {
    private final DataSource appUpdateChecker;

    public UpdateStatusSource(DataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "appUpdateChecker");
        this.appUpdateChecker = dataSource;
    }

    @Override
    public Flowable<Boolean> isUpToDate() {
        // Builds a new mapped Flowable on each call; values that are not Boolean make Negator
        // throw, which fails the stream.
        Flowable<Boolean> mapped = this.appUpdateChecker.getData().map(Negator.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(mapped, "map(...)");
        return mapped;
    }
}
