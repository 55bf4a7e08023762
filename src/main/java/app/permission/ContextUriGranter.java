/*
 * Implements UriGranter by delegating to Context.grantUriPermission with the package name given at
 * construction, so every Uri passed in is granted to that one package. Both constructor arguments
 * and each Uri are checked and throw on null.
 */
package app.permission;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ContextUriGranter implements UriGranter {
    private final Context context;
    private final String packageName;

    public ContextUriGranter(Context context,
                             String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.context = context;
        this.packageName = packageName;
    }

    @Override // app.permission.UriGranter
    public void grantUriPermission(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The flags argument is the fixed value 1 for every call; callers cannot choose other
        // modes through this class.
        this.context.grantUriPermission(this.packageName, uri, 1);
    }
}
