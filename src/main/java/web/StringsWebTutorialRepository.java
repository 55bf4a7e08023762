package web;

import com.dramevik.dealstracker.ebay.R;

import io.reactivex.rxjava3.core.Single;

import resources.StringResources;

/**
 * The tutorials' addresses as the app's strings give them: getting eBay API keys, and the API's
 * daily call limit.
 */
public final class StringsWebTutorialRepository implements WebTutorialRepository {

    private final StringResources strings;

    public StringsWebTutorialRepository(StringResources strings) {
        this.strings = strings;
    }

    @Override
    public Single<String> getWebTutorials() {
        return Single.fromCallable(() -> strings.getString(R.string.ebay_api_keys_tutorial_url));
    }

    @Override
    public Single<String> getWebTutorialDetail() {
        return Single.fromCallable(() -> strings.getString(R.string.ebay_api_limit_tutorial_url));
    }
}
