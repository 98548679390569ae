package com.v3d.zalveren.internal.agent;

import android.os.Parcel;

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
import com.v3d.zalveren.external.manager.result.data.full.EQLiveData;

import java.util.ArrayList;

import network.Generation;

/**
 * Class that holds data from sensors
 */
public class EQLiveDataImpl implements EQLiveData {

    /** Battery object */
    public EQBattery battery;

    /** EQ Sim object */
    public EQSim sim;

    /** Radio sensor */
    public EQRadio radio;

    /** Wifi sensor */
    public Wifi wifi;

    /** location sensor */
    public EQLocation location;

    /** Beacon sensor */
    public EQBeacon beacon;

    /** Indicates current connection type */
    public Generation connectionType;

    /** Wifi acess points sensor */
    public WifiAccessPoints wifiAccessPoints;

    /** Typed list of entries */
    public ArrayList entries;

    /** Neighbor sensor */
    public EQNeighbor neighbor;

    /** Gateway sensor */
    public EQGateway gateway;

    /** Network information sensor */
    public EQNetworkInformation networkInformation;

    /**
     * Only this constructor creates the entries list. The int constructor leaves every field null,
     * entries included.
     */
    public EQLiveDataImpl() {
        entries = new ArrayList<>();
    }

    /**
     * The argument is unused. All fields stay null until assigned.
     */
    public EQLiveDataImpl(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format, so any reader must consume the fields in exactly
     * this order. A null connectionType is written as -1, otherwise its ordinal, so reordering
     * Generation constants changes the values written. A null entries list is written as a -1
     * length.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Battery
        dest.writeParcelable(battery, flags);

        // Sim
        dest.writeParcelable(sim, flags);

        // Radio
        dest.writeParcelable(radio, flags);

        // Wifi
        dest.writeParcelable(wifi, flags);

        // Location
        dest.writeParcelable(location, flags);

        // Beacon
        dest.writeParcelable(beacon, flags);

        // Connection type
        dest.writeInt(connectionType == null ? -1 : connectionType.ordinal());

        // Wifi access points
        dest.writeParcelable(wifiAccessPoints, flags);

        // Entries
        dest.writeTypedList(entries);

        // Gateway
        dest.writeParcelable(gateway, flags);

        // network information
        dest.writeParcelable(networkInformation, flags);

        // neighbor
        dest.writeParcelable(neighbor, flags);
    }

}
