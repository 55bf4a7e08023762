/*
 * Turns a File into a content Uri through androidx FileProvider, using the authority fixed at
 * construction. Other apps receive a content Uri instead of a raw file path.
 */
package app.fileuri;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileUriProvider implements FileUriResolver {
    private final String authority;
    private final Context context;

    public FileUriProvider(Context context, String authority) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authority, "authority");
        this.context = context;
        this.authority = authority;
    }

    @Override
    public Uri toUri(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for that authority.
        Uri uri = FileProvider.getUriForFile(this.context, this.authority, file);
        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");
        return uri;
    }
}
