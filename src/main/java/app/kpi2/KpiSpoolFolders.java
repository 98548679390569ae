/*
 * Manages the on-disk KPI spool under the app's files directory: a spooler folder, its outbox
 * subfolder, and a separate spoolerOnAppCare folder. moveSpoolFileToOutbox2 decodes .kpi files
 * from a folder and writes them as KpiBundle protobuf files into the outbox. It records each
 * bundle's KPI count in the pending KPI store and deletes the source files. Static helpers list
 * .kpi files ordered by FileModifiedComparator and capped at 100, delete file lists, and sum
 * folder sizes for getSpoolsSize.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.KpiBundle;

import alerting.log.LogUtils;
import app.agent.info.ClusterIdResolver;
import app.device.imei.ImeiProvider;
import failure2.WrappedFailure;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class KpiSpoolFolders extends ContextWrapper {
    private static final String LOGTAG = "V3D-EQ-SPOOLER";
    /**
     * Caps both a single listing and the number of files one bundle can draw from.
     */
    private static final int MAX_KPI_FILES = 100;

    public final ClusterIdResolver idProvider;
    public final KernelWorker kpiSource;
    public final PendingKpiContext spoolStore;
    public final AnonymousFilter2 permissionChecker;

    public KpiSpoolFolders(Context context, ClusterIdResolver clusterIdResolver, KernelWorker kpiSource, PendingKpiContext pendingKpiContext, AnonymousFilter2 anonymousFilter2) {
        super(context);
        idProvider = clusterIdResolver;
        this.kpiSource = kpiSource;
        spoolStore = pendingKpiContext;
        permissionChecker = anonymousFilter2;
    }

    /**
     * Adds the lengths of direct entries only, without recursing into subfolders. A missing or
     * unreadable folder yields 0.
     */
    public static long folderSize(File dir) {
        File[] files = dir.listFiles();
        long length = 0;
        if (files != null) {
            for (File file : files) {
                length += file.length();
            }
        }
        LogUtils.logVerbose(LOGTAG, "Get " + dir.getName() + " size (" + length + " bytes)");
        return length;
    }

    /**
     * Static twin of getSpoolerDir for callers that have only a Context.
     */
    public static File spoolerDir(Context context) {
        return new File(context.getFilesDir() + "/" + "spooler");
    }

    public final File getSpoolerDir() {
        return new File(getFilesDir() + "/" + "spooler");
    }

    public final File getSpoolerOnAppCareDir() {
        return new File(getFilesDir() + "/" + "spoolerOnAppCare");
    }

    public final File getOutboxDir() {
        return new File(getSpoolerDir() + "/" + "outbox");
    }

    /**
     * Null entries and files that no longer exist are skipped. A file that fails to delete is
     * logged and marked for deleteOnExit.
     */
    public static void deleteKpiFiles(List fileList) {
        LogUtils.logVerbose(LOGTAG, "Delete : " + fileList.size() + " Kpis files");
        for (Object file : fileList) {
            File f = (File) file;
            if (f == null) {
            } else if (f.exists() && !f.delete()) {
                LogUtils.logError(LOGTAG, "Failed to delete kpi file " + f.getName());
                LogUtils.logWarning(LOGTAG, "More Info [can execute =  " + f.canExecute() + ", can read = " + f.canRead() + ", can write = " + f.canWrite() + ", can read = " + f.canRead() + ", get free space = " + f.getFreeSpace() + ", get total space = " + f.getTotalSpace() + ", length = " + f.length() + ", absolute file = " + f.getAbsoluteFile());
                f.deleteOnExit();
            }
        }
    }

    /**
     * Drains the spool folder in batches of at most 100 files, oldest first. Each pass writes one
     * bundle and then lists the folder again, so the loop ends once no .kpi file is left or a
     * bundle cannot be written.
     */
    public final void moveSpoolFileToOutbox2(File file) {
        LogUtils.logVerbose(LOGTAG, "moveSpoolFileToOutbox(" + file + ")");
        List listKpiFiles = listKpiFiles(file);
        // Read once for all passes. When the id is null, nothing is decoded, so each pass falls to
        // the else branch and deletes the listed files.
        String v3dId = kpiSource.settings.loadSettings().dqaId;
        String str = null;
        try {
            // The cluster id is resolved once and handed to the wrapper for every bundle.
            str = idProvider.resolveClusterId(false);
        } catch (ImeiProvider.InvalidImeiException | ImeiProvider.MissingPermissionException | WrappedFailure.FailureException e) {
            // The cluster id stays null when it cannot be resolved.
        }
        KpiContextWrapper kpiContextWrapper = new KpiContextWrapper(this, v3dId, str, null, this.permissionChecker);
        while (listKpiFiles.size() > 0) {
            LogUtils.logVerbose(LOGTAG, "Got the : " + listKpiFiles.size() + " first kpi to move to outbox");
            String str2 = null;
            ArrayList toBuild = new ArrayList();
            ArrayList itemsToDelete = new ArrayList();
            if (kpiContextWrapper.v3dId != null) {
                // The advertising id is fetched only when isAllowed reports false for
                // ADVERTISING_ID; otherwise it stays null in the built KPIs.
                if (!kpiContextWrapper.advertisingSource.isAllowed(new AnonymousFilter[]{AnonymousFilter.ADVERTISING_ID})) {
                    str2 = kpiContextWrapper.kpiBuffer.getAdvertisingId(kpiContextWrapper);
                }
                for (Object item : listKpiFiles) {
                    File file2 = (File) item;
                    Kpi kpi = null;
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(file2);
                        kpi = Kpi.ADAPTER.decode(fileInputStream);
                    } catch (IOException e2) {
                        LogUtils.logError(LOGTAG, e2.getLocalizedMessage());
                    } finally {
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // A file that fails to decode is not queued for deletion while others in the
                    // pass decode. In a pass where none decodes, the else branch deletes them all.
                    if (kpi != null) {
                        toBuild.add(kpiContextWrapper.buildKpi(kpi, str2));
                        itemsToDelete.add(file2);
                        // A boot KPI closes the current bundle.
                        if (kpi.boot != null) {
                            // Files after the boot KPI wait for the next pass. For example, a list
                            // [a, b(boot), c] bundles a and b, and c is picked up by the next
                            // listing.
                            break;
                        }
                    }
                }
            }
            // Both lists are always non-null here, so the test reduces to whether at least one KPI
            // was decoded.
            if (!(toBuild == null || itemsToDelete == null || itemsToDelete.size() <= 0)) {
                // The name combines the id with millisecond and nanosecond clocks, so back-to-back
                // bundles get distinct files.
                String fileName = StringUtils.concat(new StringBuilder().append(v3dId).append("_")
                        .append(System.currentTimeMillis()).append("_").append(System.nanoTime()).toString(), ".proto");
                File outboxDir = getOutboxDir();
                File file3 = new File(outboxDir, fileName);
                KpiBundle build = new KpiBundle(toBuild);
                int size = itemsToDelete.size();
                // The count is recorded before the write. If the write fails, the count entry
                // stays, the source files are kept and the method returns.
                spoolStore.pendingKpiStore.edit().putInt(fileName, size).apply();
                try {
                    // Source files are deleted only after the bundle bytes have been appended.
                    FileUtils.appendBytes(file3, build.encode());
                    deleteKpiFiles(itemsToDelete);
                } catch (IOException e5) {
                    LogUtils.logError(LOGTAG, "Failed writing Kpi file (" + e5 + ")");
                    return;
                }
            } else {
                deleteKpiFiles(listKpiFiles);
            }
            // The folder is listed again each pass, because the deletions above change what
            // remains.
            listKpiFiles = listKpiFiles(file);
        }
    }

    public static List listKpiFiles(File file) {
        File[] listFiles = file.listFiles(new FilenameFilter() {
            @Override
            public final boolean accept(File file, String filename) {
                return filename.endsWith(".kpi");
            }
        });
        if (listFiles != null) {
            List list = Arrays.asList(listFiles);
            Collections.sort(list, new FileModifiedComparator());
            // For example, 250 matching files return the first 100 as a new ArrayList. Smaller
            // results are the fixed-size view from Arrays.asList, and a missing folder gives an
            // empty list.
            if (list.size() >= MAX_KPI_FILES) {
                return new ArrayList(list.subList(0, MAX_KPI_FILES));
            }
            return list;
        }
        return new ArrayList();
    }

    public final long getSpoolsSize() {
        // Because folderSize does not recurse, files inside the outbox subfolder are not included
        // in the spooler total.
        long folderSize = folderSize(getSpoolerDir()) + folderSize(getSpoolerOnAppCareDir());
        LogUtils.logVerbose(LOGTAG, "Get spools folders size (" + folderSize + " bytes)");
        return folderSize;
    }
}
