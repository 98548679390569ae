package app.kpi2;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import alerting.log.LogUtils;
import app.error.ApiError;
import app.prefs2.PrefsWrapper;
import okio.BufferedSource;
import okio.Okio;
import processing.PostProcessException;

/**
 * Sends the spool files of one format (the extension) from folder to the KPI web service, each
 * one through the post-processing chain, and tells the callback how many KPIs went (what 10) or
 * the error that stopped the send (what 20).
 */
public final class FileSizeSource implements Runnable {
    public final HttpWebService endpoint;
    public final File folder;
    public final SpoolPostProcessorChain calculator;
    public final NameResolver selector;
    public final String extension;
    public final ServiceHandler handler;
    public final KpiSpoolFolders spooler;

    public FileSizeSource(KpiSpoolCallback callback, HttpWebService endpoint, File folder, SpoolPostProcessorChain calculator, NameResolver selector, String extension, Looper looper, KpiSpoolFolders spooler) {
        this.endpoint = endpoint;
        this.folder = folder;
        this.calculator = calculator;
        this.selector = selector;
        this.extension = extension;
        this.handler = new ServiceHandler(callback, looper, 0);
        this.spooler = spooler;
    }

    @Override
    public void run() {
        new FileSizeTask(this).invoke();
    }

    /**
     * Posts the files oldest first and returns the number of KPIs of those the server took (their
     * counts as KpiSpoolFolders stored them under the file names). A network error keeps the file for a
     * retry and stops the send with a 5000 ApiError.
     */
    public long calculateSize(File folder, SpoolPostProcessorChain chain, File[] files) throws ApiError {
        Arrays.sort(files, new FileModifiedComparator());
        LogFileHandler results = new LogFileHandler(spooler);
        PrefsWrapper counts = spooler.spoolStore.pendingKpiStore;
        long sent = 0;
        String dqaId = endpoint.licence.loadSettings().dqaId;
        try {
            for (File file : files) {
                int count = counts.getInt(file.getName(), 0);
                StorageConfig processed;
                try {
                    processed = chain.process(spooler.getCacheDir(), file);
                } catch (PostProcessException e) {
                    LogUtils.logWarning("V3D-EQ-SPOOLER", "Failed to process " + file.getName() + " (" + e + ")");
                    continue;
                }
                RequestParameter request = new RequestParameter() {
                };
                HashMap params = (HashMap) request.params;
                params.put("dqaId", dqaId);
                params.put("format", selector.resolveName(processed));
                try (BufferedSource source = Okio.buffer(Okio.source(processed.folder))) {
                    params.put("data", source.readUtf8());
                    results.handleResponse(endpoint.execute(request), file);
                } catch (IOException e) {
                    results.handleFile(file, 3);
                    throw new ApiError(5000, e);
                } catch (ParserConfigurationException | SAXException e) {
                    LogUtils.logWarning("V3D-EQ-SPOOLER", "Unreadable response for " + file.getName() + " (" + e + ")");
                    results.handleFile(file, 1);
                    continue;
                }
                // handleResponse deletes the file only when the server answered ok.
                if (!file.exists()) {
                    sent += count;
                }
            }
        } finally {
            chain.cleanUp();
        }
        return sent;
    }
}
