package cache;

/**
 * Clears what is cached for the deal lists; app.cache.clear.CacheClearerImpl does it by starting
 * the deal fetching service anew.
 */
public interface CacheClearer {

    void clear();
}
