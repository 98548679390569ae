package app.kpi2;

import java.io.File;

import processing.PostProcessException;

/**
 * One step of the spool post-processing chain (SpoolPostProcessorChain): writes its output file
 * into folder from the source described by the previous step's result, and returns the new result
 * (the output file in folder, its name appended to the items).
 */
public interface FileProcessor {
    StorageConfig process(File folder, StorageConfig source) throws PostProcessException;

    String getName();
}
