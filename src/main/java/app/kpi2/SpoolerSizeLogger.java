/*
 * Function that logs spooler sizes at verbose level, then prunes the app-care spool and outbox
 * folders by deleting their oldest files, returning null. The total comes from getSpoolsSize,
 * while each folder figure is the length of its directory File.
 */
package app.kpi2;

import kotlin.jvm.functions.Function0;

import alerting.log.LogUtils;

public final class SpoolerSizeLogger implements Function0 {
    public final FileSpooler spooler;

    public SpoolerSizeLogger(FileSpooler owner) {
        this.spooler = owner;
    }

    @Override
    public final Object invoke() {
        FileSpooler owner = spooler;
        KpiSpoolFolders kpiSpooler2 = owner.folders;
        long allFilesSize = kpiSpooler2.getSpoolsSize();
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "Size of all files in all spooler folders: " + allFilesSize + " bytes");
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "Size of all files in outbox folder: " + kpiSpooler2.getOutboxDir().length() + " bytes");
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "Size of all files in spooler folder: " + kpiSpooler2.getSpoolerDir().length() + " bytes");
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "Size of all files in spoolerOnAppCare folder: " + kpiSpooler2.getSpoolerOnAppCareDir().length() + " bytes");
        // The spooler folder itself is not pruned here; only app-care and then outbox are, in that
        // order.
        owner.deleteOldestFilesIn(kpiSpooler2.getSpoolerOnAppCareDir());
        owner.deleteOldestFilesIn(kpiSpooler2.getOutboxDir());
        return null;
    }
}
