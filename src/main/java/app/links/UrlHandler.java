/*
 * Opens a URL and reports whether it was handed to an activity.
 */
package app.links;

public interface UrlHandler {
    boolean openUrl(String url);
}
