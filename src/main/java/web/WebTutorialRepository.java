package web;

import io.reactivex.rxjava3.core.Single;

/**
 * The eBay API tutorials the key settings point to: the one on getting keys and the one on the
 * API call limit.
 */
public interface WebTutorialRepository {

    Single getWebTutorials();

    Single getWebTutorialDetail();
}
