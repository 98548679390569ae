/*
 * Static forwarders to android.os.Trace async sections. The cookie comes first here but is passed
 * second to Trace, and a matching name and cookie pair one begin with one end.
 */
package app.trace;

import android.os.Trace;

public final class AsyncTrace {
    public static void beginSection(int cookie, String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void endSection(int cookie, String sectionName) {
        Trace.endAsyncSection(sectionName, cookie);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
