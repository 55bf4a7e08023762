/*
 * A single yes/no test on a URL string.
 */
package app.link;

import org.jetbrains.annotations.NotNull;

public interface UrlMatcher {

    boolean matches(@NotNull String url);
}
