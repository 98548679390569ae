/*
 * Holds a list of pending files; the list is stored as given, not copied.
 */
package app.kpi2;

import java.util.ArrayList;

public final class FileBatch {
    public final ArrayList items;

    public FileBatch(ArrayList pendingFiles) {
        this.items = pendingFiles;
    }
}
