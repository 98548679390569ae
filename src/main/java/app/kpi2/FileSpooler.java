/*
 * Trims the spool folders when a size or age limit is hit. onSpoolerAttempt checks the absolute
 * cap (kilobytes) and the relative cap (percent). If either is reached, it calls
 * deleteOldestFiles(100), which hands the work to a timed SpoolerSizeLogger; code 101 instead
 * removes expired files from the spool and outbox folders. deleteOldestFilesIn deletes files from
 * one folder, in comparator order, until the limits pass. Every size check reads
 * folders.getSpoolsSize() divided by 1000 as kilobytes and compares it with the values held in
 * limits.
 */
package app.kpi2;

import alerting.log.LogUtils;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileSpooler extends ContextWrapper {
    /**
     * Supplies the spool and outbox directories and the total spool size in bytes that every check
     * divides by 1000.
     */
    public final KpiSpoolFolders folders;
    public final boolean dateCheckEnabled;
    public final HttpWebService storage;
    public final boolean sizeCheckEnabled;
    public final ManagerRegistry2 notifier;
    public final Looper looper;
    /**
     * Source of maxSizeAbsolute (kilobytes), maxSizeRelative (percent) and expirationDays; a value
     * of zero or less disables that limit.
     */
    public final SpoolerManager limits;
    public final CancellableExecutor spoolConfig;

    public FileSpooler(Context context, CancellableExecutor spoolConfig, HttpWebService storage, SpoolerManager limits, KpiSpoolFolders folders, ManagerRegistry2 notifier, boolean sizeCheckEnabled, boolean dateCheckEnabled, Looper looper) {
        super(context);
        this.spoolConfig = spoolConfig;
        this.storage = storage;
        this.limits = limits;
        this.folders = folders;
        this.notifier = notifier;
        this.sizeCheckEnabled = sizeCheckEnabled;
        this.dateCheckEnabled = dateCheckEnabled;
        this.looper = looper;
    }

    /**
     * Only the two size limits lead to a purge here; the date purge (code 101) has to be requested
     * through deleteOldestFiles directly.
     */
    public static void onSpoolerAttempt(FileSpooler spooler) {
        LogUtils.logDebug("V3D-EQ-SPOOLER", "spoolerAttemptReturned()");
        if (spooler.isAbsoluteSizeExceeded() || spooler.isRelativeSizeExceeded()) {
            LogUtils.logDebug("V3D-EQ-SPOOLER", "Spooler Size Limit Reached()");
            spooler.deleteOldestFiles(100);
        }
    }

    /**
     * The threshold code picks the action: 100 purges by size, 101 purges by age, and any other
     * value returns after the log line.
     */
    public void deleteOldestFiles(int threshold) {
        LogUtils.logDebug("V3D-EQ-SPOOLER", "deleteOldestSpoolerFiles()");
        switch (threshold) {
            default:
                return;

            case 100:
                LogUtils.logDebug("V3D-EQ-SPOOLER", "Spooler Size threshold is reached");
                LogUtils.timed("flushOldestSpoolFiles()", new SpoolerSizeLogger(this));
                break;

            case 101:
                LogUtils.logDebug("V3D-EQ-SPOOLER", "Spooler Date threshold is reached");
                // The spool folder is purged first and then the outbox; a missing or empty folder
                // is logged and does not stop the other one.
                File spooldir = folders.getSpoolerOnAppCareDir();
                removeExpiredFiles(spooldir);
                File outboxdir = folders.getOutboxDir();
                removeExpiredFiles(outboxdir);
                break;
        }
    }

    public void deleteOldestFilesIn(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // The sorted copy is wrapped in an ArrayList because Arrays.asList is fixed-size
                // and remove(0) would fail on it.
                File[] tmpFiles = files.clone();
                FileModifiedComparator comparator = new FileModifiedComparator();
                Arrays.sort(tmpFiles, comparator);
                List<File> list = new ArrayList<>(Arrays.asList(tmpFiles));
                // The absolute limit takes priority; the relative limit is consulted only when the
                // absolute one is not exceeded or is disabled.
                boolean exceeded = isAbsoluteSizeExceeded();
                int absolute = limits.maxSizeAbsolute;
                if (exceeded && absolute > 0) {
                    // Total spool size is measured again after each deletion, so the loop stops as
                    // soon as usage drops below the cap. Example: with a cap of 5000 and 5,200,000
                    // bytes spooled, 5200 >= 5000, so the first file goes and the size is checked
                    // again. A file that fails to delete is still taken off the list, so the loop
                    // ends once the list is empty, even if other folders keep the total over the
                    // cap.
                    while (!list.isEmpty() && (folders.getSpoolsSize() / 1000) >= absolute) {
                        File file = list.remove(0);
                        boolean deleted = file.delete();
                        if (deleted) {
                            LogUtils.logVerbose("V3D-EQ-SPOOLER", "Delete file : " + file.getName() + " on folder " + file.getParent());
                        }
                    }
                } else {
                    exceeded = isRelativeSizeExceeded();
                    int relative = this.limits.maxSizeRelative;
                    if (exceeded && relative > 0) {
                        // Same pattern as the absolute loop, but each pass recomputes the
                        // percentage through getRelativeUsagePercent.
                        while (!list.isEmpty() && getRelativeUsagePercent() >= relative) {
                            File file = list.remove(0);
                            boolean deleted = file.delete();
                            if (deleted) {
                                LogUtils.logVerbose("V3D-EQ-SPOOLER", "Delete file : " + file.getName() + " on folder " + file.getParent());
                            }
                        }
                    }
                }
            } else {
                LogUtils.logDebug("V3D-EQ-SPOOLER", "No files found in " + dir.getName());
            }
        } else {
            LogUtils.logDebug("V3D-EQ-SPOOLER", dir.getName() + " not found");
        }
    }

    public void removeExpiredFiles(File spoolDir) {
        LogUtils.logDebug("V3D-EQ-SPOOLER", "removeOldestDaySpoolFile()");
        if (spoolDir.exists()) {
            File[] files = spoolDir.listFiles();
            if (files != null && files.length > 0) {
                // The directory is listed a second time with a filter that accepts files last
                // modified at or before now minus expirationDays whole days. Example: 7 days gives
                // a cutoff 604,800,000 ms before now.
                File[] expiredFiles = spoolDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        long now = System.currentTimeMillis();
                        int expirationDays = limits.expirationDays;
                        if (expirationDays > 0) {
                            // The long literal promotes the product to long, so large day counts
                            // do not overflow int arithmetic.
                            return file.lastModified() <= now - expirationDays * 86400000L;
                        } else {
                            LogUtils.logDebug("V3D-EQ-SPOOLER", "No expiration Time");
                            // With no expiration set, every file is rejected and the log line
                            // repeats once per file.
                            return false;
                        }
                    }
                });
                if (expiredFiles != null && expiredFiles.length > 0) {
                    for (File f : expiredFiles) {
                        boolean delete = f.delete();
                        LogUtils.logVerbose("V3D-EQ-SPOOLER", "Delete file : " + f.getName() + " : " + delete);
                    }
                }
            } else {
                LogUtils.logDebug("V3D-EQ-SPOOLER", "No files found in " + spoolDir.getName());
            }
        } else {
            LogUtils.logDebug("V3D-EQ-SPOOLER", spoolDir.getName() + " not found");
        }
    }

    /**
     * The result is spool kilobytes times 100, divided by the value of
     * TelemetryUtils.getInternalFree(), truncated to an int. Example: 2000 KB spooled and 40,000
     * free gives 5. A zero or negative free value returns 0, so the relative limit can never be
     * reached.
     */
    public int getRelativeUsagePercent() {
        long size = this.folders.getSpoolsSize() / 1000;
        LogUtils.logVerbose("V3D-EQ-SPOOLER", "Spool size = " + size + " kbytes");
        long totalDeviceStorage = (long) TelemetryUtils.getInternalFree();
        int percent = totalDeviceStorage > 0 ? (int) (size * 100L / totalDeviceStorage) : 0;
        LogUtils.logVerbose("V3D-EQ-SPOOLER", "totalDeviceStorage = " + totalDeviceStorage + " kbytes");
        LogUtils.logVerbose("V3D-EQ-SPOOLER", "percent = " + percent + "%");
        return percent;
    }

    /**
     * Reaching the cap exactly counts as exceeded. Example: a limit of 5000 and 5000 KB spooled
     * returns true.
     */
    public boolean isAbsoluteSizeExceeded() {
        long size = this.folders.getSpoolsSize() / 1000;
        int absolute = this.limits.maxSizeAbsolute;
        LogUtils.logVerbose("V3D-EQ-SPOOLER", "Spool size = " + size + " kbytes | maxSizeAbsolute = " + absolute + " kbytes");
        return absolute > 0 && absolute <= size;
    }

    public boolean isRelativeSizeExceeded() {
        int id = this.limits.maxSizeRelative;
        LogUtils.logVerbose("V3D-EQ-SPOOLER", "maxSizeRelative = " + id + "%");
        // The short-circuit skips the storage query entirely when the relative limit is disabled.
        return id > 0 && id <= getRelativeUsagePercent();
    }
}
