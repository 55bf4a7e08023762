/*
 * Checked exception that carries only a message, which must not be null.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

public final class LogException extends Exception {
    public LogException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
