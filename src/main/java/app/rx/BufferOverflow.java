/*
 * Policies for a full channel buffer, which g_2.a reads when it chooses the channel type to build.
 */
package app.rx;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private static final /* synthetic */ EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
