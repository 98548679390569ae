/*
 * Parcelable holder for an operator name, network type, PLMN, cell id and LAC. writeToParcel
 * writes these five fields in a fixed order, and CREATOR reads them back in that same order. Any
 * added field must be written and read at the same position in both, or every later value shifts.
 */
package com.v3d.zalveren.internal.agent;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.data.common.EQNetworkInformation;

public class NetworkInformation implements EQNetworkInformation {

    public static final Parcelable.Creator<NetworkInformation> CREATOR = new Parcelable.Creator<NetworkInformation>() {
        @Override
        public final NetworkInformation createFromParcel(Parcel parcel) {
            // The int constructor leaves all fields at their defaults before they are filled from
            // the parcel.
            NetworkInformation information = new NetworkInformation(0);
            information.operatorName = parcel.readString();
            information.networkType = parcel.readInt();
            information.plmn = parcel.readString();
            information.cellId = parcel.readInt();
            information.lac = parcel.readString();
            return information;
        }

        @Override
        public final NetworkInformation[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new NetworkInformation[size];
        }
    };

    public String operatorName;
    public int networkType;
    public String plmn;
    public int cellId;
    public String lac;

    public NetworkInformation() {
    }

    public NetworkInformation(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Network operator
        dest.writeString(operatorName);

        // Network type
        dest.writeInt(networkType);

        // PLMN
        dest.writeString(plmn);

        // Cell ID
        dest.writeInt(cellId);

        // LAC
        dest.writeString(lac);
    }
}
