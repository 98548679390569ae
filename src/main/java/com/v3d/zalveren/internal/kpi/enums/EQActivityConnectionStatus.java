package com.v3d.zalveren.internal.kpi.enums;

/**
 * State of the activity recognition when an activity part was taken; same order as
 * ActivityInformation.Status, which the mapping copies by name.
 */
public enum EQActivityConnectionStatus {
    UNKNOWN,
    NOT_AVAILABLE,
    OS_DISABLED,
    SCENARIO_DISABLED,
    SUCCESS
}
