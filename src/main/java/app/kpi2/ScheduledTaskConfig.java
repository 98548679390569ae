/*
 * ScanConfig subclass with no added behavior. The no-argument constructor leaves everything to
 * superclass defaults, and the full constructor forwards all sixteen settings to the superclass
 * unchanged and in the same order.
 */
package app.kpi2;

import app.test.ClusterStatus;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.net.URL;
import java.util.List;

public final class ScheduledTaskConfig extends ScanConfig {

    public ScheduledTaskConfig() {
    }

    public ScheduledTaskConfig(
        boolean enabled,
        int mode,
        String validationParam,
        URL serverUrl,
        List endpoints,
        long maxPayloadSize,
        int timeoutMs,
        int maxRetries,
        boolean httpEncryption,
        boolean kpiCompression,
        boolean diagnosticsEnabled,
        int samplingRatePercent,
        ClusterStatus clusterStatus,
        RoamingMode roamingMode,
        int wifiExportLimit,
        ScheduleCriteria criteria) {
        super(enabled, mode, validationParam, serverUrl, endpoints, maxPayloadSize, timeoutMs, maxRetries, httpEncryption, kpiCompression, diagnosticsEnabled, samplingRatePercent, clusterStatus, roamingMode, wifiExportLimit, criteria);
    }
}
