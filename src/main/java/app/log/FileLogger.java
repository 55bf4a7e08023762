/*
 * Logger that appends each message as a timestamped line to a file under logDir, with every level
 * going through writeLine. Writes are serialized on a private lock, so concurrent callers do not
 * interleave lines, and each call opens, appends to and closes the file again. I/O errors are
 * printed and not rethrown, so logging does not throw IOException to the caller.
 */
package app.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import app.resources.AppConfig;

import kotlin.jvm.functions.Function0;

public class FileLogger implements Logger {

    private final Object lock = new Object();
    private final File logDir;

    public FileLogger(File logDir){
        this.logDir = logDir;
    }

    private void writeLine(String message){

        synchronized (lock) {
            // The timestamp uses the default locale's date-time format and is taken inside the
            // lock, so line order follows time order.
            String time = DateFormat
                    .getDateTimeInstance()
                    .format(new Date());
            // The directory is created on demand at each write; the file name is the app name, so
            // all messages of one app go to one growing file.
            File myDir = new File(logDir.getAbsolutePath() + "/DealWatcher/log");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, AppConfig.getAppName());
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file, true));
                // A line has the form time:message, with no space after the colon.
                writer.append(time + ":" + message);
                writer.newLine();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the writer even when append or newLine fails after the file was opened.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void logKeyValue(String key, String value) {
        writeLine("Logging key: " + key + " - value: " + value);
    }

    @Override
    public void logDebug(String messageFormat) {
        writeLine(messageFormat);
    }

    @Override
    public void logInfo(String messageFormat) {
        writeLine(messageFormat);
    }

    @Override
    public void logVerboseException(Exception e, Function0 sendReport) {
        writeLine("Logging verbose exception: " + e);
    }

    @Override
    public void logException(Throwable throwable) {
        writeLine("Logging exception: " + throwable);
    }

    @Override
    public void logLong(String key, Long value) {
        writeLine("Logging key: " + key + " - value: " + value);
    }
}
