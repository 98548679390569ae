package app.kpi2;

import android.os.Looper;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import alerting.log.LogUtils;
import app.error.TestCodeException;

/**
 * Zips the files of the log directory and uploads the archive to the trace service. The callback
 * hears of it on the looper: what 10 carries the time the logs were sent, 20 the error and 30 a
 * cancellation.
 */
public final class LogArchiveUploadTask implements Runnable {
    public final LogUploadResultHandler handler;
    public final MultipartUploadRequest endpoint;
    public final File logDir;

    public LogArchiveUploadTask(EngineController callback, MultipartUploadRequest endpoint, File logDir, Looper looper) {
        this.handler = new LogUploadResultHandler(callback, looper, 0);
        this.endpoint = endpoint;
        this.logDir = logDir;
    }

    @Override
    public void run() {
        File[] files = logDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
        if (files == null || files.length == 0) {
            handler.sendMessage(handler.obtainMessage(20, new TestCodeException(10003, "No log file to send")));
            return;
        }
        File zip = null;
        try {
            zip = File.createTempFile("logs_", ".zip");
            FileUtils.zipFiles(new ArrayList<>(Arrays.asList(files)), zip);
            if (Thread.currentThread().isInterrupted()) {
                handler.sendEmptyMessage(30);
                return;
            }
            RequestParameter request = new MultipartUploadRequest.FormUpload();
            HashMap params = (HashMap) request.params;
            params.put("dqaId", endpoint.licence.loadSettings().dqaId);
            params.put("file", zip);
            HttpResponseWrapper response = endpoint.execute(request);
            if (response.isError()) {
                LogUtils.logWarning("V3D-EQ-LOG", "Failed to send logs (" + response.response.code() + ")");
                handler.sendMessage(handler.obtainMessage(20, new TestCodeException(5000, "Server error " + response.response.code())));
            } else {
                handler.sendMessage(handler.obtainMessage(10, System.currentTimeMillis()));
            }
        } catch (IOException e) {
            handler.sendMessage(handler.obtainMessage(20, new TestCodeException(5000, "Network error", e)));
        } finally {
            if (zip != null) {
                FileTimestamps.deleteFile(zip);
            }
        }
    }
}
