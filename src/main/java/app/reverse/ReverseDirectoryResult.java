package app.reverse;

import directory.ReverseDirectoryEntry;

/**
 * The entry read from one getNormCallerInfo answer of the remote reverse directory; null until an
 * answer gave one.
 */
public final class ReverseDirectoryResult {
    public ReverseDirectoryEntry entry;
}
