package app.events.model;

import androidx.datastore.preferences.protobuf.u_2;

import java.net.InetAddress;

import app.kpi2.ListenerMarker;

/**
 * Connection state snapshot. equals and hashCode ignore mTimestamp, so two events taken at
 * different times with the same fields compare equal.
 */
public abstract class ConnectionEvent implements ListenerMarker {
    public String mApn;
    public InetAddress mIpAddress;
    public String mReason;
    public int mState;
    public final long mTimestamp;
    public int mType;

    public ConnectionEvent(long j) {
        this.mTimestamp = j;
    }

    /**
     * For example, APN "internet" with type 0 gives "internet_0". A null APN gives "null_0".
     */
    public final String buildKey() {
        return this.mApn + "_" + this.mType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ConnectionEvent connectionEvent = (ConnectionEvent) obj;
            return this.mType == connectionEvent.mType && (this.mApn != null ? this.mApn.equals(connectionEvent.mApn) : connectionEvent.mApn == null) && this.mState == connectionEvent.mState && (this.mReason != null ? this.mReason.equals(connectionEvent.mReason) : connectionEvent.mReason == null) && (this.mIpAddress != null ? this.mIpAddress.equals(connectionEvent.mIpAddress) : connectionEvent.mIpAddress == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal events get the same hash. A null
        // field or a zero state adds 0.
        String str = this.mApn;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        int i = this.mState;
        int hashCode2 = (hashCode + (i != 0 ? u_2.b(i) : 0)) * 31;
        String str2 = this.mReason;
        int hashCode3 = (((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.mType) * 31;
        InetAddress inetAddress = this.mIpAddress;
        return hashCode3 + (inetAddress != null ? inetAddress.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConnectionEvent{mTimestamp=");
        sb.append(this.mTimestamp);
        sb.append(", mApn='");
        sb.append(this.mApn);
        sb.append("', mState=");
        int i = this.mState;
        // States 1 to 7 map to names. Any other value, including 0, prints "null".
        sb.append(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? "null" : "FAILED" : "DISCONNECTED" : "DISCONNECTING" : "SUSPENDED" : "CONNECTED" : "CONNECTING" : "UNKNOWN");
        sb.append(", mReason='");
        sb.append(this.mReason);
        sb.append("', mType=");
        sb.append(this.mType);
        sb.append(", mIpAddress='");
        sb.append(this.mIpAddress);
        sb.append("'}");
        return sb.toString();
    }
}
