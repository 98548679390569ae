package com.v3d.zalveren.internal.kpi.enums;

/**
 * Kind of network a data connection (connection KPI) runs over, as ConnectionKpiPopulator maps the
 * ConnectivityManager types: mobile types RADIO, Wi-Fi, WiMAX and P2P WIFI, Ethernet ETHERNET, the
 * others UNKNOWN. Sent by ordinal (ConnectionPartPojoAdapter).
 */
public enum EQConnectionType {
    UNKNOWN,
    RADIO,
    WIFI,
    ETHERNET
}
