package com.v3d.zalveren.internal.kpi.enums;

/**
 * Direction of a call or transfer. Stored by ordinal, so the order must stay.
 */
public enum EQDirection {
    UNKNOWN,
    INCOMING,
    OUTGOING
}
