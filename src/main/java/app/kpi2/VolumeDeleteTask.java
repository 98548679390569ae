package app.kpi2;

import alerting.log.LogUtils;

import java.util.ArrayList;

/**
 * Task used to delete a volume saved on disk
 *
 */

public final class VolumeDeleteTask implements ArrayListExecutor {

    /**
     * To get the persisted file (volume)
     */
    public final VolumeDataFileFactory storage;

    /**
     * Volume id so that we can retrieve its persisted volume file
     */
    public final int volumeId;

    /**
     * Constructor
     *
     * @param storage instance of VolumeDataFileFactory to get the persisted volume file
     * @param volumeId application volume identifier to request from persisted data
     */
    public VolumeDeleteTask(VolumeDataFileFactory storage, int volumeId) {
        // Get volume persistence
        this.storage = storage;

        // Get volume id
        this.volumeId = volumeId;
    }

    /**
     * The returned list is always empty, even when the delete fails; a failure is only logged.
     */
    @Override
    public ArrayList execute() {
        // Retrieve the volume file by its identifier
        app.persist.PersistedFile dataFile = storage.getVolumeDataFile(volumeId);

        // If the delete operation fail, then notify
        if (!dataFile.delete()) {
                LogUtils.logInfo("V3D-APP-STATS", "Couldn't delete app vol persisted data");
        }

        // Result of the delete task is an empty volume list
        return new ArrayList<>();
    }

}
