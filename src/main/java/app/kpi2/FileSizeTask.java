/*
 * A Kotlin Function0 that lists the source folder's files through an ArchiveFileFilter and sums
 * their size with FileSizeSource.calculateSize. It reports the result to the source's Handler and
 * always returns null, so callers get the outcome only as a message: what 10 carries a Long size
 * and what 20 carries the ApiError.
 */
package app.kpi2;

import android.os.Handler;

import java.io.File;

import kotlin.jvm.functions.Function0;

import app.error.ApiError;

public final class FileSizeTask implements Function0 {
    public final FileSizeSource source;

    public FileSizeTask(final FileSizeSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        // Build filter
        final FileTimestamps fileTimestamps = new FileTimestamps();
        final FileSizeSource d = source;
        final String extension = d.extension;
        final File folder = d.folder;
        final File[] files = folder.listFiles(
                new ArchiveFileFilter(d, fileTimestamps, extension));

        // Count total size
        final Handler handler = d.handler;
        final SpoolPostProcessorChain hc = d.calculator;
        try {
            // listFiles returns null when the folder is not a readable directory, and that case is
            // reported as size 0 like an empty match.
            if (files != null && files.length > 0) {
                long computed = d.calculateSize(folder, hc, files);
                handler.sendMessage(handler.obtainMessage(10, computed));
            } else {
                // The cast boxes the value to a Long, so the receiver sees the same type as on
                // success.
                handler.sendMessage(handler.obtainMessage(10, (long) 0L));
            }
        } catch (ApiError e) {
            handler.sendMessage(handler.obtainMessage(20, e));
        }

        return null;
    }
}
