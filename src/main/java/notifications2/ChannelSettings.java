/*
 * Abstracts one notification channel: a support check, its blocked state, and opening its
 * settings.
 */
package notifications2;

public interface ChannelSettings {

    boolean isSupported();
    boolean isBlocked();
    void openSettings();
}
