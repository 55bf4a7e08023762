/*
 * Rewrites a URL's tracking query parameters. cleanUrl strips any existing _fcid and _stpos pairs
 * with one regex, then appends a freshly URL-encoded _fcid and, when one is given, an _stpos.
 * TrackingParams only formats the "&name=value" fragments; the encoder supplied at construction
 * does the escaping.
 */
package shipping;

import encoding.UrlEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class TrackingUrlCleaner {
    private static final TrackingParams PARAMS = new TrackingParams();
    private final Regex pattern;
    private final UrlEncoder urlEncoder;

    private static final class TrackingParams {
        private TrackingParams() {
        }

        public final String fcidParam(String str) {
            Intrinsics.checkNotNullParameter(str, "value");
            return "&_fcid=" + str;
        }

        public final String stposParam(String str) {
            Intrinsics.checkNotNullParameter(str, "value");
            return "&_stpos=" + str;
        }
    }

    public TrackingUrlCleaner(UrlEncoder urlEncoder) {
        Intrinsics.checkNotNullParameter(urlEncoder, "uRLEncoder");
        this.urlEncoder = urlEncoder;
        // Each alternative matches the name preceded by & and a value running up to the next &, so
        // a pair that directly follows ? is not matched.
        this.pattern = new Regex("(&_fcid=[^&]+)|(&_stpos=[^&]+)");
    }

    private final String encodeFcid(String str) {
        if (str != null) {
            return PARAMS.fcidParam(this.urlEncoder.encode(str));
        }
        return null;
    }

    /**
     * Returns an empty fragment when no position is given, so appending it adds nothing.
     */
    private final String encodeStpos(String str) {
        String stposParam;
        return (str == null || (stposParam = PARAMS.stposParam(this.urlEncoder.encode(str))) == null) ? "" : stposParam;
    }

    /**
     * Without an fcid the URL is returned untouched, stpos included. Example:
     * "x?a=1&_fcid=old&_stpos=2" with fcid "n" and stpos "5" becomes "x?a=1&_fcid=n&_stpos=5" when
     * the encoder leaves those values as they are.
     */
    public final String cleanUrl(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "url");
        String encodeFcid = encodeFcid(str2);
        if (encodeFcid == null) {
            return str;
        }
        String replace = this.pattern.replace(str, "");
        String encodeStpos = encodeStpos(str3);
        StringBuilder sb = new StringBuilder();
        sb.append(replace);
        sb.append(encodeFcid);
        sb.append(encodeStpos);
        return sb.toString() == null ? str : sb.toString();
    }

}
