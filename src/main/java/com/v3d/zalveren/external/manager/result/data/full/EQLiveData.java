/*
 * Declares a snapshot of device state, such as battery, SIM, radio, Wi-Fi, location and network
 * details, that can cross a Parcel. Its CREATOR rebuilds an EQLiveDataImpl by reading each part in
 * one fixed order, so the writer has to emit the same sequence. Each nested part goes through
 * ParcelUtils.readParcelable with its own class loader, while the connection type travels as an
 * int and the SIM list as a typed list.
 */
package com.v3d.zalveren.external.manager.result.data.full;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.android.library.wifi.wifi.model.Wifi;
import com.v3d.android.library.wifi.wifi.model.WifiAccessPoints;
import com.v3d.zalveren.external.manager.result.data.common.EQBattery;
import com.v3d.zalveren.external.manager.result.data.common.EQBeacon;
import com.v3d.zalveren.external.manager.result.data.common.EQGateway;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.data.common.EQNeighbor;
import com.v3d.zalveren.external.manager.result.data.common.EQNetworkInformation;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;
import com.v3d.zalveren.internal.agent.EQLiveDataImpl;

import java.io.Serializable;
import java.util.ArrayList;

import parcel.ParcelUtils;

import network.Generation;

/**
 * This interface represents live data impacted by user actions.
 */
public interface EQLiveData extends Serializable, Parcelable {

    Creator<EQLiveData> CREATOR = new Creator<EQLiveData>() {

        public EQLiveData createFromParcel(Parcel parcel) {
            // The int overload gives a bare instance whose fields are all assigned below.
            EQLiveDataImpl liveData = new EQLiveDataImpl(0);
            liveData.entries = new ArrayList<>();
            liveData.battery = (EQBattery) ParcelUtils.readParcelable(parcel, EQBattery.class.getClassLoader(), EQBattery.class);
            liveData.sim = (EQSim) ParcelUtils.readParcelable(parcel, EQSim.class.getClassLoader(), EQSim.class);
            liveData.radio = (EQRadio) ParcelUtils.readParcelable(parcel, EQRadio.class.getClassLoader(), EQRadio.class);
            liveData.wifi = (Wifi) ParcelUtils.readParcelable(parcel, Wifi.class.getClassLoader(), Wifi.class);
            liveData.location = (EQLocation) ParcelUtils.readParcelable(parcel, EQLocation.class.getClassLoader(), EQLocation.class);
            liveData.beacon = (EQBeacon) ParcelUtils.readParcelable(parcel, EQBeacon.class.getClassLoader(), EQBeacon.class);
            int type = parcel.readInt();
            // -1 means no connection type; any other value indexes Generation.values(), so both
            // sides need the same enum order. For example 0 gives the first Generation constant.
            liveData.connectionType = type == -1 ? null : Generation.values()[type];
            liveData.wifiAccessPoints = (WifiAccessPoints) ParcelUtils.readParcelable(parcel, WifiAccessPoints.class.getClassLoader(), WifiAccessPoints.class);
            // Each list element is built by EQSim.CREATOR, which constructs an EQSimKpiPart from
            // the parcel; this replaces the empty list set above.
            liveData.entries = parcel.createTypedArrayList(EQSim.CREATOR);
            liveData.gateway = (EQGateway) ParcelUtils.readParcelable(parcel, EQGateway.class.getClassLoader(), EQGateway.class);
            liveData.networkInformation = (EQNetworkInformation) ParcelUtils.readParcelable(parcel, EQNetworkInformation.class.getClassLoader(), EQNetworkInformation.class);
            liveData.neighbor = (EQNeighbor) ParcelUtils.readParcelable(parcel, EQNeighbor.class.getClassLoader(), EQNeighbor.class);
           
            return liveData;
        }

        // Returns an array typed as the interface, not as EQLiveDataImpl.
        public EQLiveData[] newArray(int i) {
            return new EQLiveData[i];
        }
    };
}
