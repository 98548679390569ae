/*
 * Context wrapper that deletes stored files: either one named app database file, or every entry in
 * the directory of the pending-KPI store.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

import storage.FileStore;

public final class PendingKpiCleaner extends ContextWrapper {
    public final CrashRecordStore pendingKpiStore;

    public PendingKpiCleaner(Context context, CrashRecordStore crashRecordStore) {
        super(context);
        this.pendingKpiStore = crashRecordStore;
    }

    public final void deleteDatabaseFile(String str) {
        File databasePath = getDatabasePath(str);
        // If the file exists but delete fails, it is scheduled for removal when the JVM exits; a
        // missing file is a no-op.
        if (databasePath != null && databasePath.exists() && !databasePath.delete()) {
            databasePath.deleteOnExit();
        }
    }

    public final void clearPendingFiles() {
        FileStore fileStore = this.pendingKpiStore;
        // The store's lock keeps listing and deleting from interleaving with other blocks
        // synchronized on the same store.
        synchronized (fileStore) {
            File[] listFiles = fileStore.directory.listFiles();
            // listFiles gives null when the directory is missing or unreadable, and the empty
            // array turns that into a no-op; individual delete failures are ignored.
            if (listFiles == null) {
                listFiles = new File[0];
            }
            for (File file : listFiles) {
                file.delete();
            }
        }
    }
}
