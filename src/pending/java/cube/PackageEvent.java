package cube;

import network.Generation;

/**
 * The data volume of one application over a period, as the volume cubes and alerts read it.
 */
public interface PackageEvent {
    long getDownloadedBytes();

    long getUploadedBytes();

    long getDate();

    long getDuration();

    Generation getGeneration();

    String getPackageName();

    boolean isRoaming();
}
