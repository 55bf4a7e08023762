// Stand-in for Realm Java's io.realm.CompactOnLaunchCallback. The in-memory store has no file to
// compact, so the configuration only keeps the callback.
package io.realm;

public interface CompactOnLaunchCallback {

    boolean shouldCompact(long totalBytes, long usedBytes);
}
