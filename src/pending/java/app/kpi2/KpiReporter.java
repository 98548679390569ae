/*
 * Builds one snapshot of GPS, radio, SIM, Wi-Fi, device and IP measurements and sends it to a sink
 * as a single semicolon-separated text record with code 200. Five parts are filled directly by the
 * host's fillKpi. The IP part is filled through the host's KpiRegistry provider for the default
 * SIM slot. Selected getters from each part are then mapped, where needed, to integer codes and
 * joined in a fixed column order.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import app.error.TestErrorException;
import kpi.KpiRegistry;
import network.Generation;
import network.RadioBearer;
import app.sim.SimIdentifier;
import text.StringFormatter;

public final class KpiReporter implements KpiListener3 {
  /**
   * Wraps the host passed to the constructor; sendKpis reads the host back through it on each
   * call.
   */
  public final ServiceHolder serviceHelper;

  public KpiReporter(KpiProviderHost host) {
    this.serviceHelper = new ServiceHolder(host);
  }

  @Override
  public void sendKpis(ResponseSink sink) {
    KpiProviderHost helper = this.serviceHelper.host;

    // Each part is created fresh per call and filled by the host; the casts rely on fillKpi
    // returning the part it was given.
    EQGpsKpiPart gpsPart = (EQGpsKpiPart) helper.fillKpi(new EQGpsKpiPart());
    EQRadioKpiPart radioPart = (EQRadioKpiPart) helper.fillKpi(new EQRadioKpiPart());
    EQSimKpiPart simPart = (EQSimKpiPart) helper.fillKpi(new EQSimKpiPart());
    EQWiFiKpiPart wiFiPart = (EQWiFiKpiPart) helper.fillKpi(new EQWiFiKpiPart());
    EQDeviceKpiPart devicePart = (EQDeviceKpiPart) helper.fillKpi(new EQDeviceKpiPart());
    EQIpAddressKpiPart ipAddressPart = new EQIpAddressKpiPart();
    try {
      // When no provider serves the part, the exception is swallowed, and the record is still
      // sent with the IP taken from this unfilled part.
      KpiRegistry defaultKpiProvider = (KpiRegistry) helper.getProvider(ipAddressPart);
      // The computed value may be null, which the fallback below handles.
      ComputedValue simSlot = defaultKpiProvider.defaultSimSlotManager.compute();
      Object unknownSim = SimIdentifier.UNKNOWN_SIM;
      Object value = simSlot.value;
      // fall back to the unknown SIM slot when no default slot is known
      defaultKpiProvider.fillIpAddressKpi(
          ((SimIdentifier) (value != null ? value : unknownSim)).slotIndex, ipAddressPart);
    } catch (TestErrorException noProvider) {
    }

    Double protoLatitude = gpsPart.getProtoLatitude();
    Double protoLongitude = gpsPart.getProtoLongitude();
    Double protoAccuracy = gpsPart.getProtoAccuracy();
    Long protoTime = gpsPart.getProtoTime();

    // Network status and data state are turned into integer codes by ProtoMapper rather than sent
    // as their enum values.
    Integer networkRange = ProtoMapper.toNetworkStatus(radioPart.getNetworkStatus());
    Integer dataState = ProtoMapper.toDataState(radioPart.getDataState());
    Integer mcc = radioPart.getProtoMcc();
    Integer mnc = radioPart.getProtoMnc();
    Integer cellId = radioPart.getProtoCid();
    Integer lac = radioPart.getProtoLac();
    RadioBearer bearer2 = radioPart.getRadioBearer();
    // Bearer code table, e.g. LTE gives 15, LTE_CA 16, UNKNOWN 30, TEST 31, the three OTHER
    // variants 80, and a null or unlisted bearer -1; since it is never null it is appended without
    // the formatter.
    Integer bearer;
    if (bearer2 != null) {
      switch (bearer2) {
        case GPRS:
          bearer = Integer.valueOf(0);
          break;
        case EDGE:
          bearer = Integer.valueOf(1);
          break;
        case IS95A:
          bearer = Integer.valueOf(2);
          break;
        case IS95B:
          bearer = Integer.valueOf(3);
          break;
        case _1xRTT:
          bearer = Integer.valueOf(4);
          break;
        case EVDO_A:
          bearer = Integer.valueOf(5);
          break;
        case EVDO_rev0:
          bearer = Integer.valueOf(6);
          break;
        case EVDO_revA:
          bearer = Integer.valueOf(7);
          break;
        case EVDO_revB:
          bearer = Integer.valueOf(8);
          break;
        case EHRPD:
          bearer = Integer.valueOf(9);
          break;
        case HSPA:
          bearer = Integer.valueOf(10);
          break;
        case HSDPA:
          bearer = Integer.valueOf(11);
          break;
        case HSPAP:
          bearer = Integer.valueOf(12);
          break;
        case HSUPA:
          bearer = Integer.valueOf(13);
          break;
        case UMTS:
          bearer = Integer.valueOf(14);
          break;
        case LTE:
          bearer = Integer.valueOf(15);
          break;
        case LTE_CA:
          bearer = Integer.valueOf(16);
          break;
        case UNKNOWN:
          bearer = Integer.valueOf(30);
          break;
        case TEST:
          bearer = Integer.valueOf(31);
          break;
        case OTHER:
        case OTHER_SLOT1:
        case OTHER_SLOT2:
          bearer = Integer.valueOf(80);
          break;
        default:
          bearer = Integer.valueOf(-1);
          break;
      }
    } else {
      bearer = Integer.valueOf(-1);
    }
    // PSC on 3G, PCI on 4G
    Integer psc;
    // A 3G cell reports its PSC and a 4G cell its PCI in the same column; any other generation
    // leaves psc null.
    if (radioPart.getTechnology().getGeneration() == Generation.NORM_3G) {
      psc = Integer.valueOf(radioPart.getPsc());
    } else if (radioPart.getTechnology().getGeneration() == Generation.NORM_4G) {
      psc = Integer.valueOf(radioPart.getPci());
    } else {
      psc = null;
    }
    Integer rssi = radioPart.getProtoRssiDbm();
    // Four values come from the extended radio part: CQI, served signal, served quality and SNR.
    Integer cqi = radioPart.getRadioKpiPartExtended().getProtoCqi();
    Float ecno = radioPart.getRadioKpiPartExtended().getProtoServedSignal();
    Float ber = radioPart.getRadioKpiPartExtended().getProtoServedQuality();
    Float snr = radioPart.getRadioKpiPartExtended().getProtoSnr();

    Integer wifiType = wiFiPart.getProtoType();
    String wifiSsid = wiFiPart.getProtoSsid();
    String bssid = wiFiPart.getProtoBssid();
    Integer speed = wiFiPart.getProtoSpeed();
    Integer wifiRssi = wiFiPart.getProtoRssi();

    // If no provider served the IP part, this reads the value of the unfilled part.
    String ipAddress = ipAddressPart.getPrivateIpAddress();

    String deviceAndroidVersion = devicePart.getSdkVersion();
    String deviceImei = devicePart.getDeviceIMEI();

    String imsi = simPart.getImsi();

    // semicolon separated record, empty fields are left blank
    sink.send(
        this,
        200,
        StringFormatter.format(deviceAndroidVersion)
            + ";"
            + StringFormatter.format(networkRange)
            + ";"
            + StringFormatter.format(dataState)
            + ";"
            + StringFormatter.format(mcc)
            + ";"
            + StringFormatter.format(mnc)
            + ";"
            + StringFormatter.format(cellId)
            + ";"
            + StringFormatter.format(lac)
            + ";"
            + bearer
            + ";"
            + StringFormatter.format(psc)
            + ";"
            + StringFormatter.format(rssi)
            + ";;"
            + StringFormatter.format(cqi)
            + ";"
            + StringFormatter.format(ecno)
            + ";;"
            + StringFormatter.format(ber)
            + ";;"
            + StringFormatter.format(snr)
            + ";;"
            + StringFormatter.format(ipAddress)
            + ";"
            + StringFormatter.format(imsi)
            + ";"
            + StringFormatter.format(wifiType)
            + ";"
            + StringFormatter.format(wifiSsid)
            + ";"
            + StringFormatter.format(bssid)
            + ";;"
            + StringFormatter.format(speed)
            + ";"
            + StringFormatter.format(wifiRssi)
            + ";"
            + StringFormatter.format(deviceImei)
            + ";"
            + StringFormatter.format(protoLatitude)
            + ";"
            + StringFormatter.format(protoLongitude)
            + ";"
            + StringFormatter.format(protoAccuracy)
            + ";"
            + StringFormatter.format(protoTime)
            + ";");
  }
}
