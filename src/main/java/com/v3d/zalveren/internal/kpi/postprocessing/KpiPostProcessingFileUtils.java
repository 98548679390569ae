package com.v3d.zalveren.internal.kpi.postprocessing;

import android.content.Context;

import alerting.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tracker.FollowUpData;

/**
 * Folder of the post-processing tracker files (created with this object).
 */
public class KpiPostProcessingFileUtils {

    private static final String FOLDER = "postprocessing";

    private final File mFolder;

    public KpiPostProcessingFileUtils(Context context) {
        mFolder = new File(context.getFilesDir(), FOLDER);
        if (!mFolder.exists() && !mFolder.mkdirs()) {
            LogUtils.logWarning("V3D-KPI-POSTPROCESSING", "Failed to create " + mFolder);
        }
    }

    public File getPostProcessingFileForName(String name) {
        return new File(mFolder, name);
    }

    /**
     * @return the trackers stored in the folder (.tmp files skipped); a file that cannot be
     *         decoded is deleted
     */
    public List<KpiPostProcessingTrackerFile> getPostProcessingTrackerFile() {
        List<KpiPostProcessingTrackerFile> trackerFiles = new ArrayList<>();
        File[] files = mFolder.listFiles();
        if (files == null) {
            return trackerFiles;
        }
        for (File file : files) {
            if (file.getName().endsWith(".tmp")) {
                continue;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                trackerFiles.add(new KpiPostProcessingTrackerFile(file, FollowUpData.ADAPTER.decode(in)));
            } catch (IOException e) {
                LogUtils.logWarning("V3D-KPI-POSTPROCESSING", "Unreadable tracker " + file + " deleted : " + e);
                file.delete();
            }
        }
        return trackerFiles;
    }
}
