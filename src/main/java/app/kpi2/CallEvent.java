package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.telephony.callstate.CallStateNames;

/**
 * Call event.
 */
public final class CallEvent
{
    /** Call identifier. */
    public int callId;
    
    /** Observed timestamp in milliseconds. */
    public final long timestamp;
    
    /** New call state. */
    public final int state;
    
    /** Optional number. */
    public final String number;
    
    /** Direction. */
    public final EQDirection direction;
    
    /** Indicates whether created from logs or signalling. */
    public final boolean fromLog;
    
    /**
     * Creates an instance.
     * @param timestamp Observed timestamp in milliseconds.
     * @param callId Call identifier.
     * @param state New call state.
     * @param number Optional number.
     * @param direction Direction.
     * @param fromLog Indicates whether created from logs or signalling.
     * @param foreground Not stored.
     */
    public CallEvent(long timestamp, int callId, int state, String number, EQDirection direction, boolean fromLog, boolean foreground) {
        this.timestamp = timestamp;
        // The call id is the only field that can change after construction.
        this.callId = callId;
        this.state = state;
        this.number = number;
        this.direction = direction;
        this.fromLog = fromLog;
    }
    
    /**
     * Returns {@code true} if the current object is equal to the provided one.
     * @param o Object to compare to.
     * @return {@code true} if the current object is equal to the provided one.
     */
    @Override
    public boolean equals(Object o) {
        // An Integer equal to callId counts as equal. Any other object, including null, falls back
        // to Object.equals.
        if (o instanceof Integer) {
            return (int)o == this.callId; 
        } else {
            return super.equals(o);
        }
    }
    
    /**
     * Returns a string representation of the current object.
     * @return String representation of the current object. 
     */
    @Override
    public String toString() {
        return "callId=" + callId + ",timestamp=" + timestamp + ",state=" + CallStateNames.stateName(state) + ",number=" + number + ",direction=" + direction + ",fromLog=" + fromLog;
    }
}
