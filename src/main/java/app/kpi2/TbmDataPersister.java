/*
 * Saves and restores one EQTbmKpi session object in a file whose name ends with the given suffix
 * and .save, so each suffix keeps its own file.
 */
package app.kpi2;

import android.content.Context;

import util.StringUtils;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;

import alerting.log.LogUtils;

public final class TbmDataPersister {
    public final Context context;
    public final String fileName;

    public void saveCurrentData(EQTbmKpi eQTbmKpi) {
        LogUtils.logVerbose("TbmDataPersister", "saveCurrentData(" + eQTbmKpi + ")");
        FileUtils.saveObject(this.context, this.fileName, eQTbmKpi);
    }

    public TbmDataPersister(Context context, String str) {
        this.context = context;
        this.fileName = StringUtils.concat("com.v3d.vallelix.tbm_provider_session_", str, ".save");
    }

    public EQTbmKpi loadCurrentData(long j) {
        LogUtils.logDebug("TbmDataPersister", "loadCurrentData()");
        if (!FileUtils.fileExists(this.context, this.fileName)) {
            LogUtils.logDebug("TbmDataPersister", "Didn't find existing file");
            return null;
        }
        EQTbmKpi eQTbmKpi = (EQTbmKpi) FileUtils.loadObject(this.context, this.fileName);
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (eQTbmKpi != null) {
            // sessionId is read as a millisecond time. With sessionId 10000 and now 15000, elapsed
            // is 5000: the object is returned for j of 5000 or more, and null for j 4000.
            long jCurrentTimeMillis2 = jCurrentTimeMillis - eQTbmKpi.getSessionId();
            LogUtils.logVerbose("TbmDataPersister", "Time elapsed since last persisted event : " + jCurrentTimeMillis2);
            // A zero or negative elapsed time, or a missing device information part, also gives
            // null.
            if (eQTbmKpi.getDeviceInformationKpiPart() != null && jCurrentTimeMillis2 > 0 && jCurrentTimeMillis2 <= j) {
                return eQTbmKpi;
            }
        }
        return null;
    }
}
