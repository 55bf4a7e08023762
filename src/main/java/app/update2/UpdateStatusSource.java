package app.update2;

import app.result.DataSource;

import app.rx.Flowable;

import status.UpdateStatus;

import rw.Intrinsics;

public final class UpdateStatusSource implements UpdateStatus {
    private final DataSource appUpdateChecker;

    public UpdateStatusSource(DataSource dataSource) {
        Intrinsics.h(dataSource, "appUpdateChecker");
        this.appUpdateChecker = dataSource;
    }

    @Override
    public Flowable<Boolean> isUpToDate() {
        // Each Boolean from the checker is inverted. Items that are not Boolean fail the cast in
        // Negator.
        Flowable<Boolean> mapped = this.appUpdateChecker.getData().d0(Negator.INSTANCE);
        Intrinsics.g(mapped, "map(...)");
        return mapped;
    }
}
