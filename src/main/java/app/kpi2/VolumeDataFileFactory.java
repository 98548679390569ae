/*
 * Maps an integer index to a PersistedFile for a JSON file in the given directory; index 3 gives a
 * name ending in _3.json.
 */
package app.kpi2;

import app.persist.PersistedFile;

import java.io.File;

public final class VolumeDataFileFactory {
    public final File directory;

    public VolumeDataFileFactory(File file) {
        this.directory = file;
    }

    public PersistedFile getVolumeDataFile(int i) {
        return new PersistedFile(new File(this.directory, "com.v3d.zalveren.app_volume_data_" + i + ".json"));
    }
}
