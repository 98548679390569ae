package com.v3d.zalveren.internal.kpi.enums;

/**
 * Kind of activity the device is in. Stored by ordinal: the order is that of the mapping in
 * app.kpi2.ActivityPartMapper (no other source gives it).
 */
public enum EQActivityType {
    UNKNOWN,
    ON_FOOT,
    IN_VEHICLE,
    RUNNING,
    TILTING,
    WALKING,
    IN_BICYCLE,
    STILL
}
