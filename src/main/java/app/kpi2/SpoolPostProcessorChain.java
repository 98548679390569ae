/*
 * Runs a fixed list of FileProcessors in order, feeding each one's StorageConfig into the next.
 * Each output is recorded by processor name so that cleanUp can later delete every file the steps
 * produced.
 */
package app.kpi2;

import java.io.File;
import java.util.ArrayList;

import alerting.log.LogUtils;
import app.listener.Pair2;
import processing.PostProcessException;

public final class SpoolPostProcessorChain {
    public final ArrayList<FileProcessor> processors;
    /**
     * This list grows on each process call and is never cleared here, so cleanUp deletes the
     * outputs of all earlier runs.
     */
    public final ArrayList<Pair2> processedFiles;

    public SpoolPostProcessorChain(ArrayList<FileProcessor> processors) {
        //Defensive copy of the list
        this.processors = new ArrayList<>(processors);
        processedFiles = new ArrayList<>();
    }

    public StorageConfig process(File folderSource, File folderDest) throws PostProcessException {
        StorageConfig.Builder builder = new StorageConfig.Builder(folderDest);

        //Create an empty Result to initialize loop
        StorageConfig result = new StorageConfig(builder);
        for (FileProcessor processor : processors) {
            // A PostProcessException from any step stops the chain, and later processors do not
            // run.
            result = processor.process(folderSource, result);
            Pair2 processedFile = new Pair2<>(processor.getName(), result);
            processedFiles.add(processedFile);
        }
        return result;
    }

    public void cleanUp() {
        // The final result's file is deleted as well, so its contents must be used before cleanUp
        // is called.
        for (Pair2 processedFile : processedFiles) {
            StorageConfig result = (StorageConfig) processedFile.second;

            //Clean post-processed result file
            File file = result.folder;

            boolean isDeleted = file.delete();
            if (!isDeleted) {
                LogUtils.logWarning("SpoolerFilePostProcessorsChain", "Failed to delete " + file.getName());
                // When immediate deletion fails, the file is scheduled for removal when the JVM
                // exits.
                file.deleteOnExit();
            }
        }
    }
}
