/*
 * Adds the static pendingOffset to a timestamp, treating null as 0, so 1000 with an offset of 250
 * gives 1250. It also supplies a Matcher2 whose matches accepts every pair.
 */
package app.audio;

import app.functional.Matcher2;

public final class PendingOffset implements Matcher2 {
    public static Long pendingOffset;

    public static long addPendingOffset(final long timestamp) {
        return timestamp + (pendingOffset == null ? 0 : pendingOffset);
    }

    @Override
    public boolean matches(Object first, Object second) {
        return true;
    }
}
