package com.v3d.zalveren.internal.kpi.enums;

/**
 * Direction of a call or transfer. Stored by ordinal, so the order must stay.
 */
public enum EQDirection {
    UNKNOWN,
    INCOMING,
    OUTGOING;

    /** The key a KPI stores for this direction: its ordinal. */
    public int getKey() {
        return ordinal();
    }
}
