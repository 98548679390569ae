package app.kpi2;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the spool send: the age of a spool file, its retry name, its move and its
 * deletion. An instance is the time filter handed to ArchiveFileFilter.
 */
public final class FileTimestamps {

    private static final String RETRY = "retry";

    /**
     * Deletes file; one that cannot be deleted now goes when the JVM exits.
     */
    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }

    /**
     * Whole days since the file was last modified.
     */
    public static long daysSinceModified(File file) {
        return (System.currentTimeMillis() - file.lastModified()) / 86400000L;
    }

    /**
     * The name of the next retry: "sn_time_nano.ext" gives "sn_time_nano_retry_1.ext", and
     * "sn_time_nano_retry_1.ext" gives "sn_time_nano_retry_2.ext".
     */
    public static String nextFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String extension = dot < 0 ? "" : name.substring(dot);
        int retry = base.lastIndexOf("_" + RETRY + "_");
        int count = 1;
        if (retry >= 0) {
            count = Integer.parseInt(base.substring(retry + RETRY.length() + 2)) + 1;
            base = base.substring(0, retry);
        }
        return base + "_" + RETRY + "_" + count + extension;
    }

    public static void moveFile(File from, File to) throws IOException {
        if (!from.renameTo(to)) {
            throw new IOException("Failed to move " + from + " to " + to);
        }
    }
}
