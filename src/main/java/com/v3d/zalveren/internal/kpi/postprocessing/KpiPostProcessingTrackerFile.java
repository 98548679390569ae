package com.v3d.zalveren.internal.kpi.postprocessing;

import alerting.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tracker.FollowUpData;

/**
 * A post-processing tracker and the file it is stored in (encoded FollowUpData).
 */
public class KpiPostProcessingTrackerFile {

    private final File mFile;
    private FollowUpData mPostProcessingTracker;

    public KpiPostProcessingTrackerFile(File file, FollowUpData postProcessingTracker) {
        mFile = file;
        mPostProcessingTracker = postProcessingTracker;
    }

    public File getFile() {
        return mFile;
    }

    public synchronized FollowUpData getPostProcessingTracker() {
        return mPostProcessingTracker;
    }

    /**
     * Keeps the tracker and writes it to the file, replacing what the file held.
     */
    public synchronized void updatePostProcessingTracker(FollowUpData postProcessingTracker) {
        mPostProcessingTracker = postProcessingTracker;
        File tmp = new File(mFile.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            FollowUpData.ADAPTER.encode(out, postProcessingTracker);
            out.getFD().sync();
        } catch (IOException e) {
            LogUtils.logWarning("V3D-KPI-POSTPROCESSING", "Failed to write " + mFile + " : " + e);
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(mFile)) {
            LogUtils.logWarning("V3D-KPI-POSTPROCESSING", "Failed to replace " + mFile);
            tmp.delete();
        }
    }

    public boolean delete() {
        return mFile.delete();
    }

    @Override
    public String toString() {
        return "KpiPostProcessingTrackerFile{" + mFile + "}";
    }
}
