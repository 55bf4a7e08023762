/*
 * Supplies API keys from remote configuration: the stored value is Base64-decoded, read as UTF-8
 * text and split on ";;", and get emits each resulting key through a Flowable. The keys can only
 * be read, so both write operations throw, and a blank decoded value gives no keys.
 */
package ebay.keys;

import android.util.Base64;

import androidx.annotation.NonNull;

import apikey.ApiKeyRepository;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

public final class EbayApiKeyProvider implements ApiKeyRepository {

    public static final ApiKeyCompanion Companion = new ApiKeyCompanion(null);
    private final RemotePreferenceManager preferenceManager;

    public EbayApiKeyProvider(@NonNull final RemotePreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    private String getStoredKeys() {
        return preferenceManager.getString(RemoteConfigKey.EBAY_API_KS);
    }

    private List<String> parseKeys() {
        List<String> keys;
        final String decoded = decodeKeys();
        if (decoded != null) {
            // Case-sensitive split with no limit, so "a;;b" gives the two keys "a" and "b", and a
            // value without ";;" gives one key.
            keys = StringsKt.split(decoded, new String[]{";;"}, false, 0);
        } else {
            keys = null;
        }
        // keys is null only when the decoded text was blank, and that case becomes an empty list.
        return keys != null ? keys : CollectionsKt.emptyList();
    }

    private String decodeKeys() {
        // Flag 0 selects default Base64 decoding; the stored value is read again from preferences
        // on every call.
        final byte[] bytes = Base64.decode(getStoredKeys(), 0);

        final String decoded = new String(bytes, Charsets.UTF_8);
        return StringsKt.isBlank(decoded) ? null : decoded;
    }

    @Override
    public Completable removeKey(final String key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable setKey(final String key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Flowable get() {
        final List<String> keys = parseKeys();
        // Keys are parsed when get is called, not on subscription, and are emitted in order before
        // the Flowable completes.
        final Flowable result = Flowable.fromIterable(keys);
        return result;
    }

    public static final class ApiKeyCompanion {
        private ApiKeyCompanion() {
        }

        public ApiKeyCompanion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
