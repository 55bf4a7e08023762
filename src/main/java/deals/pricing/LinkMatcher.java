package deals.pricing;

/**
 * Decides whether a link is one that a plugin can turn into a subscription.
 */
public interface LinkMatcher {

    boolean matches(String link);
}
