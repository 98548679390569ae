/*
 * Cancellable spooler pass that moves spool files to the outbox and prunes the outbox by age. It
 * then uploads the outbox twice through FileSizeSource, first as CSV and then as proto. Each
 * upload gets its own post-processor chain chosen from the spooler's flags. isStopped is checked
 * between phases, so a stop request skips the phases not yet started.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

/**
 * The type Cleanup task.
 */
public final class SpoolerCleanupTask extends CancellableRunnable {

    public final FileSpooler spooler;
    public final ProbeListener endpoint;

    public SpoolerCleanupTask(FileSpooler spooler, ProbeListener webService) {
        this.spooler = spooler;
        this.endpoint = webService;
    }

    @Override
    public void run() {
        boolean sizeCheckEnabled = spooler.sizeCheckEnabled;
        HttpWebService webService = spooler.storage;
        KpiSpoolFolders kpiSpooler = this.spooler.folders;
        // The directory from getSpoolerOnAppCareDir is moved only when the agent info manager
        // reports itself active.
        kpiSpooler.moveSpoolFileToOutbox2(kpiSpooler.getSpoolerDir());
        if (this.spooler.notifier.getAgentInfoManager().isActive()) {
            kpiSpooler.moveSpoolFileToOutbox2(kpiSpooler.getSpoolerOnAppCareDir());
        }
        LogUtils.logDebug("ACME-EQ-SPOOLER", "checkDeleteKpiByDate()");
        int days = this.spooler.limits.expirationDays;
        File outbox = kpiSpooler.getOutboxDir();
        // The cutoff is now minus the expiration days in milliseconds. The long cast keeps large
        // products from overflowing int; for example, 30 days is 2,592,000,000 ms, above
        // Integer.MAX_VALUE.
        long availabilityTimestamp = System.currentTimeMillis() - ((long)days * 24 * 3600 * 1000);
        LogUtils.logVerbose("ACME-EQ-SPOOLER", "availabilityTimestamp : " + availabilityTimestamp);
        if (outbox.exists()) {
            File[] spoolOutBox = outbox.listFiles();
            if (spoolOutBox != null) {
                // Only regular files count. At the first file modified at or before the cutoff,
                // deleteOldestFiles(101) runs once and the scan stops, so the remaining files are
                // not checked.
                for (File file : spoolOutBox) {
                    if (!file.isDirectory()) {
                        if (file.lastModified() <= availabilityTimestamp) {
                            LogUtils.logVerbose("ACME-EQ-SPOOLER", "file.lastModified() : " + file.lastModified());
                            LogUtils.logDebug("ACME-EQ-SPOOLER", "Spooler Date Limit Reached()");
                            this.spooler.deleteOldestFiles(101);
                            break;
                        }
                    }
                }
            }
            else {
                LogUtils.logDebug("ACME-EQ-SPOOLER", "spoolOutBox is empty");
            }
        }
        else {
            LogUtils.logDebug("ACME-EQ-SPOOLER", "SpoolBox folder not found");
        }

        // Stopping is checked only between phases; a phase already running is not interrupted
        // here.
        if (this.isStopped()) {
            return;
        }

        if (webService != null) {
            ArrayList list = new ArrayList();
            // For CSV, sizeCheckEnabled adds encryption followed by Base64; otherwise the chain is
            // empty.
            if (sizeCheckEnabled) {
                list.add(new KpiEncryptionProcessor());
                list.add(new Base64PostProcessor());
            }
            SpoolPostProcessorChain encoder = new SpoolPostProcessorChain(list);
            CsvSpoolCallback callback = new CsvSpoolCallback();
            HttpWebService endpoint = this.spooler.storage;
            File outbox3 = kpiSpooler.getOutboxDir();
            csv.CsvFormatSelector selector = new csv.CsvFormatSelector();
            Looper looper = this.spooler.looper;
            FileSizeSource task = new FileSizeSource(callback, endpoint, outbox3, encoder, selector, "csv", looper, kpiSpooler);
            // run is invoked directly on this thread rather than scheduled.
            task.run();
        } else {
            LogUtils.logWarning("ACME-EQ-SPOOLER", "Can't be send CSV KPIs, endpoint of spooler webservice is null");
        }

        if (this.isStopped()) {
            return;
        }

        if (webService != null) {
            // For proto, dateCheckEnabled adds compression first, sizeCheckEnabled then adds
            // encryption, and Base64 is always last. For example, with both flags set the chain is
            // compress, encrypt, Base64.
            boolean compress = this.spooler.dateCheckEnabled;
            ArrayList list = new ArrayList();
            if (compress) {
                list.add(new KpiFileCompressor());
            }
            if (sizeCheckEnabled) {
                list.add(new KpiEncryptionProcessor());
            }
            list.add(new Base64PostProcessor());
            SpoolPostProcessorChain compressor = new SpoolPostProcessorChain(list);
            // Unlike the CSV pass, results go to a SpoolerCallback tied to the spooler and the
            // ProbeListener.
            SpoolerCallback callback = new SpoolerCallback(this.spooler, this.endpoint);
            HttpWebService endpoint = this.spooler.storage;
            File folder = kpiSpooler.getOutboxDir();
            ProtoFormatSelector selector = new ProtoFormatSelector();
            Looper looper = this.spooler.looper;
            FileSizeSource task = new FileSizeSource(callback, endpoint, folder, compressor, selector, "proto", looper, kpiSpooler);
            task.run();
        } else {
            LogUtils.logWarning("ACME-EQ-SPOOLER", "Can't be send Proto KPIs, endpoint of spooler webservice is null");
        }
    }
}
