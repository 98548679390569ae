package cube;

import app.kpi2.SessionMarker;
import network.Generation;

/**
 * The data volume of one application over a period, as the volume cubes and alerts read it (a
 * cube event, so a SessionMarker).
 */
public interface PackageEvent extends SessionMarker {
    long getDownloadedBytes();

    long getUploadedBytes();

    long getDate();

    long getDuration();

    Generation getGeneration();

    String getPackageName();

    boolean isRoaming();
}
