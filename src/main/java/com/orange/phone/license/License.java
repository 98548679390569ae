/*
 * Carries five license strings across a Parcel. The Parcel constructor reads them in the same
 * order that writeToParcel writes them: id, type, owner, expiry, status. CREATOR hands that
 * constructor to the platform when it rebuilds instances. equals and hashCode compare the same
 * five fields by value.
 */
package com.orange.phone.license;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class License implements Parcelable {

    public final String licenseId;
    public final String licenseType;
    public final String licenseOwner;
    public final String licenseExpiry;
    public final String licenseStatus;

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads would silently put,
     * for example, the owner into licenseType.
     */
    public License(Parcel in) {
        licenseId = in.readString();
        licenseType = in.readString();
        licenseOwner = in.readString();
        licenseExpiry = in.readString();
        licenseStatus = in.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof License))
            return false;

        License that = (License) obj;

        // Objects.equals treats two null fields as equal, so licenses with the same missing values
        // still match.
        return Objects.equals(this.licenseId, that.licenseId) &&
                Objects.equals(this.licenseType, that.licenseType) &&
                Objects.equals(this.licenseOwner, that.licenseOwner) &&
                Objects.equals(this.licenseStatus, that.licenseStatus) &&
                Objects.equals(this.licenseExpiry, that.licenseExpiry);
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal licenses always get equal
        // hashes.
        return Objects.hash(licenseId, licenseType, licenseOwner, licenseStatus, licenseExpiry);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(licenseId);
        dest.writeString(licenseType);
        dest.writeString(licenseOwner);
        dest.writeString(licenseExpiry);
        dest.writeString(licenseStatus);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild License objects and arrays from a Parcel.
     */
    public static final Creator<License> CREATOR = new Creator<License>() {
        @Override
        public License createFromParcel(Parcel in) {
            return new License(in);
        }

        @Override
        public License[] newArray(int size) {
            return new License[size];
        }
    };
}
