package settings;

import com.dramevik.dealstracker.common.backup.model.FileVersion;

import java.io.File;

/**
 * One stored file that can be handed over for backup: its name with version, and where it lies.
 */
public interface SettingsQuery {

    FileVersion getFileVersion();

    File getFile();
}
