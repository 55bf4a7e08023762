/*
 * Picks the subscription error message: network and server exceptions get their own subscription
 * strings, and any other Throwable, or null, gets the generic error string.
 */
package app.messages;

import app.resource.StringIds;

import errors.NetworkException;
import errors.ServerException;

import resources.StringResources;

public final class SubscriptionErrorMessages implements ErrorMessageResolver {

    private final StringResources stringResources;

    public SubscriptionErrorMessages(StringResources stringResources) {
        this.stringResources = stringResources;
    }

    @Override
    public String messageFor(Throwable throwable) {
        final int resourceId;

        // Only these two branches differ from SearchErrorMessages; the fallback uses the same
        // genericError id.
        if (throwable instanceof NetworkException) {
            resourceId = StringIds.subscriptionNetworkError;

        } else if (throwable instanceof ServerException) {
            resourceId = StringIds.subscriptionServerError;

        } else {
            resourceId = StringIds.genericError;
        }

        return stringResources.getString(resourceId);
    }
}
