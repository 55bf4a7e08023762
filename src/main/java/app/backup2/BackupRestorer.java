/*
 * Prepares backed-up files for restore by turning requested file versions into shareable URIs.
 * prepareRestoreFiles first checks with allVersionsKnown that every requested version has a
 * backupable with the same name and version, and returns null if any does not. It then selects the
 * matching backupables with selectMatchingItems and drops files missing on disk. Each remaining
 * file is copied under the cache directory's migration folder, and each copy is converted to a URI
 * that is granted permission. The currentBackupables list is the single source both matching
 * passes read.
 */
package app.backup2;

import android.content.Context;
import android.net.Uri;

import com.dramevik.dealstracker.common.backup.model.FileVersion;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import app.fileuri.FileUriResolver;
import app.permission.UriGranter;
import settings.SettingsQuery;

public final class BackupRestorer {
    private final Context context;
    /**
     * SettingsQuery items, each exposing a FileVersion and a File; it decides which requested
     * versions are accepted and the order of the returned URIs.
     */
    private final List currentBackupables;
    private final FileUriResolver fileUriFactory;
    private final UriGranter permissionGranter;

    public BackupRestorer(Context context, List list, FileUriResolver fileUriResolver, UriGranter uriGranter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "currentBackupables");
        Intrinsics.checkNotNullParameter(fileUriResolver, "fileUriFactory");
        Intrinsics.checkNotNullParameter(uriGranter, "permissionGranter");
        this.context = context;
        this.currentBackupables = list;
        this.fileUriFactory = fileUriResolver;
        this.permissionGranter = uriGranter;
    }

    /**
     * mkdirs builds the destination path, and copyTo with overwrite set to true lets a repeated
     * restore replace an earlier copy instead of failing.
     */
    private final File copyToMigrationDir(File file) {
        File migrationDestination = getMigrationDestination(file);
        migrationDestination.mkdirs();
        return FilesKt.copyTo(file, migrationDestination, true, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
    }

    /**
     * Keeps each backupable whose version equals any requested version; the inner break adds a
     * backupable at most once even if the request repeats a version. The result follows
     * currentBackupables' order, not the request's, and an empty request yields an empty list.
     */
    private final List selectMatchingItems(List list) {
        Iterable iterable = this.currentBackupables;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            SettingsQuery settingsQuery = (SettingsQuery) obj;
            Iterable iterable2 = list;
            if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
                Iterator it = iterable2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (isSameVersion(settingsQuery.getFileVersion(), (FileVersion) it.next())) {
                        arrayList.add(obj);
                        break;
                    }
                }
            }
        }
        return arrayList;
    }

    private final String getDataDirPath() {
        String str = this.context.getApplicationInfo().dataDir;
        return str;
    }

    /**
     * Resolves to cacheDir/migration/<path relative to the data dir>, so copies mirror the data
     * directory layout inside the cache.
     */
    private final File getMigrationDestination(File file) {
        return new File(this.context.getCacheDir(), getMigrationPath(file));
    }

    /**
     * Example: dataDir "/data/app" and path "/data/app/files/a.db" give "migration//files/a.db"; a
     * path outside dataDir is appended whole because removePrefix leaves it unchanged.
     */
    private final String getMigrationPath(File file) {
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        String dataDir = getDataDirPath();
        Intrinsics.checkNotNullExpressionValue(dataDir, "getBaseDataPath(...)");
        return "migration/" + kotlin.text.StringsKt.removePrefix(path, dataDir);
    }

    /**
     * Both name and version must match; Intrinsics.areEqual treats two nulls as equal, so null
     * fields do not throw.
     */
    private final boolean isSameVersion(FileVersion file, FileVersion other) {
        return Intrinsics.areEqual(file.getName(), other.getName()) && Intrinsics.areEqual(other.getVersion(), file.getVersion());
    }

    /**
     * Collects the requested versions that no backupable matches, and returns true only when there
     * are none. An empty request returns true. With no backupables, every requested version is
     * collected as unknown.
     */
    private final boolean allVersionsKnown(List list) {
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            FileVersion fileVersion = (FileVersion) obj;
            Iterable iterable2 = (Iterable) this.currentBackupables;
            if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
                Iterator it = iterable2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        arrayList.add(obj);
                        break;
                    }
                    if (isSameVersion(((SettingsQuery) it.next()).getFileVersion(), fileVersion)) {
                        break;
                    }
                }
            } else {
                arrayList.add(obj);
            }
        }
        return arrayList.isEmpty();
    }

    public final List prepareRestoreFiles(List requestedFileVersions) {
        Intrinsics.checkNotNullParameter(requestedFileVersions, "requestedFileVersions");
        // A single unknown version rejects the whole request with null rather than restoring a
        // partial set.
        if (!allVersionsKnown(requestedFileVersions)) {
            return null;
        }
        Iterable<SettingsQuery> currentBackupables = (Iterable<SettingsQuery>) selectMatchingItems(requestedFileVersions);
        ArrayList files = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentBackupables, 10));
        for (SettingsQuery currentBackupable : currentBackupables) {
            files.add(currentBackupable.getFile());
        }
        // Files absent on disk are skipped without error, so the result can hold fewer URIs than
        // versions requested.
        ArrayList<File> existingFiles = new ArrayList();
        for (Object obj : files) {
            Object element = (File) obj;
            if (((File) element).exists()) {
                existingFiles.add((File) obj);
            }
        }
        Iterable<File> migrationCopies = (Iterable<File>) existingFiles;
        ArrayList<File> migrationCopies2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(migrationCopies, 10));
        for (File file : migrationCopies) {
            migrationCopies2.add(copyToMigrationDir(file));
        }
        Iterable copiedFiles = (Iterable<File>) migrationCopies2;
        ArrayList uris = new ArrayList(CollectionsKt.collectionSizeOrDefault(copiedFiles, 10));
        // The permission grant happens before the URI is added, so every returned URI has already
        // been granted.
        for (File copiedFile : (Iterable<File>) copiedFiles) {
            Uri uri = this.fileUriFactory.toUri(copiedFile);
            this.permissionGranter.grantUriPermission(uri);
            uris.add(uri);
        }
        return uris;
    }
}
