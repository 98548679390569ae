/*
 * Snapshot of a connection's apn, address, reason, state and type, with only the timestamp fixed
 * and every other field public and mutable. buildKey, equals, hashCode and toString read these
 * fields directly, so each call reflects whatever values are set at that moment.
 */
package app.events.model;

import java.net.InetAddress;

import app.kpi2.ListenerMarker;

/**
 * Connection state snapshot. equals and hashCode ignore timestamp, so two events taken at
 * different times with the same fields compare equal.
 */
public abstract class ConnectionEvent implements ListenerMarker {
    public String apn;
    public InetAddress ipAddress;
    public String reason;
    public int state;
    /**
     * Set once by the constructor; the other fields keep Java defaults (null or 0) until assigned.
     */
    public final long timestamp;
    public int type;

    public ConnectionEvent(long j) {
        this.timestamp = j;
    }

    /**
     * Joins apn and type with an underscore, e.g. apn "web" and type 2 give "web_2"; a null apn
     * yields "null_2".
     */
    public final String buildKey() {
        return this.apn + "_" + this.type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so instances of two different subclasses are never equal,
        // even with identical fields.
        if (obj != null && getClass() == obj.getClass()) {
            ConnectionEvent connectionEvent = (ConnectionEvent) obj;
            return this.type == connectionEvent.type && (this.apn != null ? this.apn.equals(connectionEvent.apn) : connectionEvent.apn == null) && this.state == connectionEvent.state && (this.reason != null ? this.reason.equals(connectionEvent.reason) : connectionEvent.reason == null) && (this.ipAddress != null ? this.ipAddress.equals(connectionEvent.ipAddress) : connectionEvent.ipAddress == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.apn;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        int i = this.state;
        // State adds state minus one when nonzero and zero otherwise, so states 0 and 1 hash alike
        // while equals still tells them apart.
        int hashCode2 = (hashCode + (i != 0 ? i - 1 : 0)) * 31;
        String str2 = this.reason;
        int hashCode3 = (((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.type) * 31;
        InetAddress inetAddress = this.ipAddress;
        return hashCode3 + (inetAddress != null ? inetAddress.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConnectionEvent{timestamp=");
        sb.append(this.timestamp);
        sb.append(", apn='");
        sb.append(this.apn);
        sb.append("', state=");
        int i = this.state;
        // Maps states 1 through 7 to names, e.g. 2 becomes CONNECTING; 0 or any value outside that
        // range prints the text "null".
        sb.append(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? "null" : "FAILED" : "DISCONNECTED" : "DISCONNECTING" : "SUSPENDED" : "CONNECTED" : "CONNECTING" : "UNKNOWN");
        sb.append(", reason='");
        sb.append(this.reason);
        sb.append("', type=");
        sb.append(this.type);
        sb.append(", ipAddress='");
        sb.append(this.ipAddress);
        sb.append("'}");
        return sb.toString();
    }
}
