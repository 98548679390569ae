/*
 * Exposes an alerting manager over Android Binder IPC. The stub decodes numbered transactions,
 * reaches the manager through AlertUtils on the ServiceHolder, and writes each result to the reply
 * parcel. ParcelUtils supplies the presence-flag encoding used for single parcelables and lists.
 * Every handled call writes the no-exception header before any payload, so a reader must consume
 * them in that order. The proxy only holds the remote binder.
 */
package app.kpi2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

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

public interface AlertingManagerApi extends IInterface {
    /**
     * Static helpers for the framing that onTransact uses: an int marker comes before each object
     * or list so the reader can tell null apart from a value.
     */
    abstract class ParcelUtils {
        /**
         * Reads the presence int first. Any non-zero value means an object follows and is built by
         * the given creator. Zero yields null without reading further.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * A null list is written as -1, and an empty list as size 0 with nothing after it.
         * Otherwise each element gets its own presence flag, so a list of an alert and a null
         * becomes 2, 1, the alert's fields, 0.
         */
        public static void writeParcelableList(Parcel parcel, ArrayList arrayList) {
            if (arrayList == null) {
                parcel.writeInt(-1);
                return;
            }
            int size = arrayList.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                writeParcelable(parcel, (Parcelable) arrayList.get(i), 1);
            }
        }

        /**
         * Writes 1 followed by the object's fields, or a lone 0 for null, which matches what
         * readParcelable expects.
         */
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * Server side of the interface. Subclasses receive transactions through onTransact, and each
     * handled case casts this to ServiceHolder, so an instance that is not a ServiceHolder throws
     * ClassCastException on any handled code.
     */
    abstract class AlertingManagerStub extends Binder implements AlertingManagerApi {
        public static final int defaultCode = 0;

        public AlertingManagerStub() {
        }

        /**
         * The stub is itself the Binder, so it returns itself.
         */
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes from 1 to 16777215 must begin with the matching interface descriptor.
            // enforceInterface throws if the caller wrote a different one.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.alerting.IAlertingManagerApi");
            }
            // This code lies outside the enforced range, so it is answered before the switch with
            // the descriptor string alone and no no-exception header.
            if (code == 1598968902) {
                reply.writeString("com.v3d.zalveren.inpc.aidl.alerting.IAlertingManagerApi");
                return true;
            }
            // Codes group by what they return. Some codes (3, 6, 9, …) return a single object with
            // no input, some (4, 7, 10, …) read a long id first, and some (5, 8, 11, …) return a
            // list. Codes 24–26 return a boolean, 27 returns only the header and 28 returns a
            // Bundle.
            switch (code) {
                case 1:
                    // A caller that wrote a 0 flag delivers a null Bundle here, and it is passed
                    // to extractAlert as is.
                    Bundle addBundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    AlertUtils addAlertUtils = ((ServiceHolder) this).alertUtils;
                    BaseAlert alertToAdd = AlertUtils.extractAlert(addAlertUtils, addBundle);
                    // Nothing is handed to the manager when no alert could be extracted, but the
                    // reply still reports success.
                    if (alertToAdd != null) {
                        AlertUtils.getAlertingManager(addAlertUtils).setListener(alertToAdd);
                    }
                    // The header goes out after the work is done, so an exception thrown earlier
                    // leaves no header written by this case.
                    reply.writeNoException();
                    return true;
                // Follows the same steps as code 1: read a Bundle, extract an alert, pass it to
                // setListener when it is non-null.
                case 2:
                    Bundle updateBundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    AlertUtils updateAlertUtils = ((ServiceHolder) this).alertUtils;
                    BaseAlert alertToUpdate = AlertUtils.extractAlert(updateAlertUtils, updateBundle);
                    if (alertToUpdate != null) {
                        AlertUtils.getAlertingManager(updateAlertUtils).setListener(alertToUpdate);
                    }
                    reply.writeNoException();
                    return true;
                case 3:
                    ApplicationVolumeAlert applicationVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getNetworkState();
                    reply.writeNoException();
                    // A null result is sent as a single 0, so the caller receives null rather than
                    // an error.
                    ParcelUtils.writeParcelable(reply, applicationVolumeAlert, 1);
                    return true;
                case 4:
                    // The id is read as a long, so the caller must have written it with writeLong
                    // or the following reads fall out of step.
                    long applicationAlertId = data.readLong();
                    EQApplicationVolumeAlert foundApplicationVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getApplicationAlert(applicationAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundApplicationVolumeAlert, 1);
                    return true;
                case 5:
                    ArrayList applicationVolumeAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getAlerts();
                    reply.writeNoException();
                    // A null list reaches the caller as -1, which is different from an empty list,
                    // written as 0.
                    ParcelUtils.writeParcelableList(reply, applicationVolumeAlerts);
                    return true;
                case 6:
                    BatteryAlert batteryAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getStatusInfo();
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, batteryAlert, 1);
                    return true;
                case 7:
                    long batteryAlertId = data.readLong();
                    BatteryAlert foundBatteryAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getStatusAlert(batteryAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundBatteryAlert, 1);
                    return true;
                case 8:
                    ArrayList batteryAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getAllAlerts();
                    reply.writeNoException();
                    ParcelUtils.writeParcelableList(reply, batteryAlerts);
                    return true;
                case 9:
                    CellularVolumeAlertImpl cellularVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getCellularVolumeInfo();
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, cellularVolumeAlert, 1);
                    return true;
                case 10:
                    long cellularAlertId = data.readLong();
                    EQCellularVolumeAlert foundCellularVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getCellularVolumeAlert(cellularAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundCellularVolumeAlert, 1);
                    return true;
                case 11:
                    ArrayList cellularVolumeAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getCellularAlerts();
                    reply.writeNoException();
                    ParcelUtils.writeParcelableList(reply, cellularVolumeAlerts);
                    return true;
                case 12:
                    NoCoverageAlert noCoverageAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getNoCoverageInfo();
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, noCoverageAlert, 1);
                    return true;
                case 13:
                    long noCoverageAlertId = data.readLong();
                    NoCoverageAlert foundNoCoverageAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getNoCoverageAlert(noCoverageAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundNoCoverageAlert, 1);
                    return true;
                case 14:
                    ArrayList noCoverageAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getHistory();
                    reply.writeNoException();
                    ParcelUtils.writeParcelableList(reply, noCoverageAlerts);
                    return true;
                case 15:
                    VoiceCallDurationAlert voiceCallDurationAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getVoiceCallInfo();
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, voiceCallDurationAlert, 1);
                    return true;
                case 16:
                    long voiceCallAlertId = data.readLong();
                    VoiceCallDurationAlert foundVoiceCallDurationAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getVoiceCallAlert(voiceCallAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundVoiceCallDurationAlert, 1);
                    return true;
                case 17:
                    ArrayList voiceCallDurationAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getActiveAlerts();
                    reply.writeNoException();
                    ParcelUtils.writeParcelableList(reply, voiceCallDurationAlerts);
                    return true;
                case 18:
                    RoamingVolumeAlert roamingVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getRoamingVolumeInfo();
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, roamingVolumeAlert, 1);
                    return true;
                case 19:
                    long roamingAlertId = data.readLong();
                    EQRoamingVolumeAlert foundRoamingVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getRoamingAlert(roamingAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundRoamingVolumeAlert, 1);
                    return true;
                case 20:
                    ArrayList roamingVolumeAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getAlertList();
                    reply.writeNoException();
                    ParcelUtils.writeParcelableList(reply, roamingVolumeAlerts);
                    return true;
                case 21:
                    WiFiVolumeAlertImpl wiFiVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getWifiInfo();
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, wiFiVolumeAlert, 1);
                    return true;
                case 22:
                    long wiFiAlertId = data.readLong();
                    EQWiFiVolumeAlert foundWiFiVolumeAlert = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getWifiVolumeAlert(wiFiAlertId);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, foundWiFiVolumeAlert, 1);
                    return true;
                case 23:
                    ArrayList wiFiVolumeAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getQueuedAlerts();
                    reply.writeNoException();
                    ParcelUtils.writeParcelableList(reply, wiFiVolumeAlerts);
                    return true;
                case 24:
                    long deleteId = data.readLong();
                    boolean deleted = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).hasCellularAlert(deleteId);
                    reply.writeNoException();
                    // The boolean is encoded as the int 1 for true and 0 for false.
                    reply.writeInt(deleted ? 1 : 0);
                    return true;
                case 25:
                    long activateId = data.readLong();
                    boolean activated = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).hasWifiAlert(activateId);
                    reply.writeNoException();
                    reply.writeInt(activated ? 1 : 0);
                    return true;
                case 26:
                    long deactivateId = data.readLong();
                    boolean deactivated = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).isAlertActive(deactivateId);
                    reply.writeNoException();
                    reply.writeInt(deactivated ? 1 : 0);
                    return true;
                case 27:
                    // Returns nothing beyond the no-exception header.
                    AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).clear();
                    reply.writeNoException();
                    return true;
                case 28:
                    ArrayList allAlerts = AlertUtils.getAlertingManager(((ServiceHolder) this).alertUtils).getPendingAlerts();
                    // This list is not written element by element. It is wrapped in a fresh Bundle
                    // under the key BUNDLE_KEY_ALERTS, which is then framed like any single
                    // parcelable.
                    Bundle alertsBundle = new Bundle();
                    alertsBundle.putParcelableArrayList("BUNDLE_KEY_ALERTS", allAlerts);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, alertsBundle, 1);
                    return true;
                default:
                    // Codes not listed above go to the Binder base class.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side holder for a remote binder. It adds no transaction methods of its own.
         */
        public static final class AlertingManagerProxy implements AlertingManagerApi {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                // Returns whatever binder was stored in remote, which is null until a value is
                // assigned.
                return this.remote;
            }
        }
    }
}
