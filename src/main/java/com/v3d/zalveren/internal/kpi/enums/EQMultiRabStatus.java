package com.v3d.zalveren.internal.kpi.enums;

/**
 * Whether data was seen alongside a call (multi-RAB): detected, or impossible because the user
 * turned mobile data off. Stored by name.
 */
public enum EQMultiRabStatus {
    DATA_DETECTED,
    DATA_DISABLED_BY_USER
}
