/*
 * Declares, on top of TicketSource, read access to alerts: collections returned as raw ArrayList,
 * lookups by long id, no-argument accessors, checks by id, BaseAlert listener registration and a
 * clear operation.
 */
package app.kpi2;

import com.v3d.zalveren.ApplicationVolumeAlert;
import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.BatteryAlert;
import com.v3d.zalveren.CellularVolumeAlertImpl;
import com.v3d.zalveren.NoCoverageAlert;
import com.v3d.zalveren.RoamingVolumeAlert;
import com.v3d.zalveren.VoiceCallDurationAlert;
import com.v3d.zalveren.WiFiVolumeAlertImpl;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;

import java.util.ArrayList;

public interface AlertSource extends TicketSource {
    /**
     * Each list getter returns a raw ArrayList, so its elements come back as Object and need a
     * cast.
     */
    ArrayList getCellularAlerts();

    ArrayList getAlertList();

    ArrayList getAlerts();

    ArrayList getActiveAlerts();

    ArrayList getQueuedAlerts();

    ArrayList getPendingAlerts();

    ArrayList getHistory();

    ArrayList getAllAlerts();

    /**
     * The cellular, WiFi, roaming and application lookups by id return the external EQ alert
     * interfaces. The status, voice call and no-coverage lookups return the concrete alert
     * classes.
     */
    EQCellularVolumeAlert getCellularVolumeAlert(long id);

    EQWiFiVolumeAlert getWifiVolumeAlert(long id);

    EQRoamingVolumeAlert getRoamingAlert(long id);

    EQApplicationVolumeAlert getApplicationAlert(long id);

    BatteryAlert getStatusAlert(long id);

    VoiceCallDurationAlert getVoiceCallAlert(long id);

    NoCoverageAlert getNoCoverageInfo();

    NoCoverageAlert getNoCoverageAlert(long id);

    CellularVolumeAlertImpl getCellularVolumeInfo();

    RoamingVolumeAlert getRoamingVolumeInfo();

    WiFiVolumeAlertImpl getWifiInfo();

    /**
     * getNetworkState returns an ApplicationVolumeAlert, the same type family as
     * getApplicationAlert.
     */
    ApplicationVolumeAlert getNetworkState();

    VoiceCallDurationAlert getVoiceCallInfo();

    BatteryAlert getStatusInfo();

    boolean hasCellularAlert(long id);

    boolean hasWifiAlert(long id);

    boolean isAlertActive(long id);

    /**
     * Both listener methods take the common BaseAlert type rather than one of the specific alert
     * types.
     */
    void removeListener(BaseAlert baseAlert);

    void setListener(BaseAlert baseAlert);

    void clear();
}
