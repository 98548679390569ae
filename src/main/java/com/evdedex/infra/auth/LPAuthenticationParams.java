/*
 * Holds a user's authentication details and carries them through a Parcel. The auth type defaults
 * to SIGN_UP and becomes AUTH when a non-empty token is set through setAuthToken. equals and
 * hashCode compare the same fields. The parcel format writes the auth type last, as an ordinal or
 * -1 when it is null.
 */
package com.evdedex.infra.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import auth.AuthType;

public class LPAuthenticationParams implements Parcelable {

    public LPAuthenticationParams(){
        // With no arguments the auth type is SIGN_UP.
        this(AuthType.SIGN_UP);
    }

    public LPAuthenticationParams(AuthType authType){
        this.authType = authType;
    }

    /**
     * Used when restoring from a Parcel; leaves the auth type unset until it is read.
     */
    public LPAuthenticationParams(int i) {}

    /**
     * A null or empty token is stored as given but leaves authType unchanged; a non-empty one
     * switches it to AUTH.
     */
    public final void setAuthToken(final String authToken) {
        this.authToken = authToken;
        if(!TextUtils.isEmpty(authToken)){
            this.authType = AuthType.AUTH;
        }
    }

    public AuthType authType;
    public String userId;
    public String authToken;
    public String email;
    public boolean rememberMe;
    public String name;
    /**
     * Entries are parcelled with writeStringList, so they are expected to be strings.
     */
    public ArrayList tags = new ArrayList();
    public String clientId;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final LPAuthenticationParams that = (LPAuthenticationParams) o;
        // rememberMe is not compared, so two objects that differ only in that flag are equal.
        return authType == that.authType && Objects.equals(userId, that.userId) && Objects.equals(authToken, that.authToken) && Objects.equals(email, that.email) && Objects.equals(name, that.name) && Objects.equals(tags, that.tags) && Objects.equals(clientId, that.clientId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields equals compares, leaving out rememberMe, which keeps equal
        // objects giving equal hashes.
        return Objects.hash(authType, userId, authToken, email, name, tags, clientId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(authToken);
        dest.writeString(email);
        dest.writeByte((byte) (rememberMe ? 1 : 0));
        dest.writeString(name);
        dest.writeStringList(tags);
        dest.writeString(clientId);
        // -1 marks a null auth type, because an ordinal is never negative.
        dest.writeInt(authType == null ? -1 : authType.ordinal());

    }

    public final static Creator<LPAuthenticationParams> CREATOR = new Creator<LPAuthenticationParams>() {
        @Override
        public final LPAuthenticationParams createFromParcel(Parcel source) {
            // Uses the int constructor so authType stays null unless the parcel holds an ordinal.
            LPAuthenticationParams params = new LPAuthenticationParams(0);

            params.userId = source.readString();
            params.authToken = source.readString();
            params.email = source.readString();
            params.rememberMe = source.readByte() != 0;
            params.name = source.readString();
            // This creates a new list and replaces the default empty one.
            params.tags = source.createStringArrayList();
            params.clientId = source.readString();
            int pos = source.readInt();
            // An ordinal of 2, for example, maps to the third AuthType constant; -1 leaves
            // authType null.
            if (pos != -1) {
                params.authType = AuthType.values()[pos];
            }
            return params;
        }

        @Override
        public final LPAuthenticationParams[] newArray(int size) {
            return new LPAuthenticationParams[size];
        }
    };
}
