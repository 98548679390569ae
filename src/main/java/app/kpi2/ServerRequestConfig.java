/*
 * Immutable set of values for a server request: target URL, device id, app version, GPS KPI part,
 * timestamp, session and batch numbers, roaming and Wi-Fi flags, cluster status and group id.
 */
package app.kpi2;

import android.os.Build;

import app.test.ClusterStatus;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.net.URL;

public final class ServerRequestConfig {
    public final URL serverUrl;
    public final String deviceId;
    public final EQGpsKpiPart gpsKpiPart;
    public final int appVersion;
    public final long timestamp;
    public final int batchSize;
    public final int sessionId;
    public final boolean roamingEnabled;
    public final boolean wifiOnly;
    public final ClusterStatus clusterStatus;
    public final int groupId;

    /**
     * The parameter order differs from the field order (appVersion before gpsKpiPart, sessionId
     * before batchSize), so callers must follow this signature.
     */
    public ServerRequestConfig(
            URL serverUrl,
            String deviceId,
            int appVersion,
            EQGpsKpiPart gpsKpiPart,
            long timestamp,
            int sessionId,
            int batchSize,
            boolean roamingEnabled,
            boolean wifiOnly,
            ClusterStatus clusterStatus,
            int groupId) {
        this.serverUrl = serverUrl;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.gpsKpiPart = gpsKpiPart;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.batchSize = batchSize;
        this.roamingEnabled = roamingEnabled;
        this.wifiOnly = wifiOnly;
        this.clusterStatus = clusterStatus;
        this.groupId = groupId;

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

    }

}
