/*
 * Assembles a DeviceInfo snapshot from several sources: freshly filled radio, SIM and device KPI
 * parts, the config file time, the agent's enabled flag, and the GPS part held by the given
 * singleton. The kpi provider fills each part, and the session holder supplies the agent
 * information manager.
 */
package app.kpi2;

import android.content.Context;

import app.config2.ConfigLoader;
import app.listener.Pair2;

import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import network.EQSimStatus;
import network.RoamingType;

import java.util.ArrayList;

public final class KpiSnapshotFactory {
    public final Context context;
    public final KpiProviderHost kpiProvider;
    public final ManagerRegistry2 sessionHolder;

    public KpiSnapshotFactory(Context context, KpiProviderHost kpiProviderHost, ManagerRegistry2 managerRegistry2) {
        this.context = context;
        this.kpiProvider = kpiProviderHost;
        this.sessionHolder = managerRegistry2;
    }

    public DeviceInfo buildSnapshot(GpsKpiSingleton gpsKpiSingleton, Long l) {
        EQRadioKpiPart eQRadioKpiPart = new EQRadioKpiPart();
        this.kpiProvider.fillKpi(eQRadioKpiPart);
        // Any of the three roaming states (plain, international or national) counts as roaming.
        boolean z = eQRadioKpiPart.getNetState() == RoamingType.ROAMING || eQRadioKpiPart.getNetState() == RoamingType.ROAMING_INTERNATIONAL || eQRadioKpiPart.getNetState() == RoamingType.ROAMING_NATIONAL;
        // File.lastModified gives 0 when the file is missing. A non-null l wins when it is later:
        // a file time of 1000 with l 1500 gives 1500, while l 500 keeps 1000.
        long jLastModified = ConfigLoader.getConfigFile(this.context).lastModified();
        if (l != null) {
            jLastModified = Math.max(jLastModified, l.longValue());
        }
        ArrayList arrayList = new ArrayList();
        EQSimKpiPart eQSimKpiPart = (EQSimKpiPart) this.kpiProvider.fillKpi(new EQSimKpiPart());
        // The list holds one MCC/MNC pair when the SIM status is known, and stays empty otherwise.
        if (eQSimKpiPart.getStatus() != EQSimStatus.UNKNOWN) {
            arrayList.add(new Pair2(Integer.valueOf(eQSimKpiPart.getMcc()), Integer.valueOf(eQSimKpiPart.getMnc())));
        }
        EQDeviceKpiPart eQDeviceKpiPart = new EQDeviceKpiPart();
        this.kpiProvider.fillKpi(eQDeviceKpiPart);
        boolean zIsEnabled = this.sessionHolder.getAgentInfoManager().isEnabled();
        EQGpsKpiPart gpsCoreKpiPart = gpsKpiSingleton.gpsPart;
        return new DeviceInfo(gpsCoreKpiPart, jLastModified, eQDeviceKpiPart.getManufacturer(), eQDeviceKpiPart.getModel(), eQDeviceKpiPart.getOsVersion(), z, arrayList, eQDeviceKpiPart.getDqaVersionName(), eQDeviceKpiPart.getDqaType(), zIsEnabled);
    }
}
