/*
 * Converts a File into a Uri; FileUriProvider implements it.
 */
package app.fileuri;

import android.net.Uri;

import java.io.File;

public interface FileUriResolver {
    Uri toUri(File file);
}
