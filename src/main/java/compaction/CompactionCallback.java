package compaction;

import io.realm.CompactOnLaunchCallback;

/**
 * Compacts a Realm file when it is opened for the first time in the process, once the file is
 * larger than the given size in megabytes and less than half of it is in use.
 */
public final class CompactionCallback implements CompactOnLaunchCallback {

    private static final long BYTES_PER_MEGABYTE = 1024 * 1024;

    private final float thresholdMegabytes;

    public CompactionCallback(float thresholdMegabytes) {
        this.thresholdMegabytes = thresholdMegabytes;
    }

    @Override
    public boolean shouldCompact(long totalBytes, long usedBytes) {
        return totalBytes > thresholdMegabytes * BYTES_PER_MEGABYTE
                && (double) usedBytes / (double) totalBytes < 0.5;
    }
}
