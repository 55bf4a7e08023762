/*
 * Contract with one operation: grant a permission on the given Uri.
 */
package app.permission;

import android.net.Uri;

public interface UriGranter {
    void grantUriPermission(Uri uri);
}
