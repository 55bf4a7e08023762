/*
 * Picks the search screen's error message: network and server exceptions each get their own search
 * string, and anything else, null included, gets the generic error string.
 */
package app.messages;

import app.resource.StringIds;

import errors.NetworkException;
import errors.ServerException;

import resources.StringResources;

public final class SearchErrorMessages implements ErrorMessageResolver {

    private final StringResources stringResources;

    public SearchErrorMessages(StringResources stringResources) {
        this.stringResources = stringResources;
    }

    @Override
    public String messageFor(Throwable throwable) {
        final int resourceId;

        // Because instanceof is used, subclasses of either exception match as well.
        if (throwable instanceof NetworkException) {
            resourceId = StringIds.searchNetworkError;

        } else if (throwable instanceof ServerException) {
            resourceId = StringIds.searchServerError;

        } else {
            resourceId = StringIds.genericError;
        }

        return stringResources.getString(resourceId);
    }
}
