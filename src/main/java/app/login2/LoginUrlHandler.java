package app.login2;

/**
 * An action for a URL a web page is about to load.
 */
public interface LoginUrlHandler {

    /**
     * Returns true when the URL was taken care of, so the page does not load it itself.
     */
    boolean handleUrl(String url);
}
