package com.v3d.zalveren.internal.kpi.enums;

/**
 * IP version of an address (BaseObservable.getIpProtocol): UNKNOWN when there is no address or it
 * is neither IPv4 nor IPv6. Nothing reads the ordinal.
 */
public enum EQIpProtocol {
    UNKNOWN,
    VERSION_4,
    VERSION_6
}
