/*
 * Maps a radio network type to an EQNetworkType, falling back to the network generation.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import radio.state.Generation2G;
import radio.state.NetworkType;

public abstract class NetworkTypeMapper {
  /**
   * The specific type wins: a non-null networkType listed below returns at once, and the
   * generation is ignored. A null type, or a constant with no case here, falls through to the
   * generation switch, so (null, GENERATION_3G) gives TYPE_3G. When both are null or neither
   * matches, the result is UNKNOWN, so the method never returns null.
   */
  public static EQNetworkType toEqNetworkType(
      NetworkType networkType, Generation2G networkGeneration) {
    if (networkType != null) {
      switch (networkType) {
        case NETWORK_TYPE_GPRS:
          return EQNetworkType.GPRS;
        case NETWORK_TYPE_EDGE:
          return EQNetworkType.EDGE;
        case NETWORK_TYPE_UMTS:
          return EQNetworkType.UMTS;
        case NETWORK_TYPE_CDMA:
          return EQNetworkType.CDMA;
        case NETWORK_TYPE_EVDO_0:
          return EQNetworkType.EVDO_0;
        case NETWORK_TYPE_EVDO_A:
          return EQNetworkType.EVDO_A;
        case NETWORK_TYPE_1xRTT:
          return EQNetworkType._1xRTT;
        case NETWORK_TYPE_HSDPA:
          return EQNetworkType.HSDPA;
        case NETWORK_TYPE_HSUPA:
          return EQNetworkType.HSUPA;
        case NETWORK_TYPE_HSPA:
          return EQNetworkType.HSPA;
        case NETWORK_TYPE_IDEN:
          return EQNetworkType.IDEN;
        case NETWORK_TYPE_EVDO_B:
          return EQNetworkType.EVDO_B;
        case NETWORK_TYPE_LTE:
          return EQNetworkType.LTE;
        case NETWORK_TYPE_EHRPD:
          return EQNetworkType.EHRPD;
        case NETWORK_TYPE_HSPAP:
          return EQNetworkType.HSPAP;
        case NETWORK_TYPE_GSM:
          return EQNetworkType.GSM;
        case NETWORK_TYPE_TD_SCDMA:
          return EQNetworkType.TD_SCDMA;
        case NETWORK_TYPE_IWLAN:
          return EQNetworkType.IWLAN;
        // NETWORK_TYPE_LTE_CA maps to LTE_A, not LTE, which keeps it apart from plain LTE.
        case NETWORK_TYPE_LTE_CA:
          return EQNetworkType.LTE_A;
        case NETWORK_TYPE_NR:
          return EQNetworkType.NR;
        case NETWORK_TYPE_NR_NSA:
          return EQNetworkType.NR_NSA;
        case NETWORK_TYPE_NR_SA:
          return EQNetworkType.NR_SA;
      }
    }
    // Reached only when the first switch returned nothing.
    if (networkGeneration != null) {
      switch (networkGeneration) {
        case GENERATION_2G:
          return EQNetworkType.TYPE_2G;
        case GENERATION_3G:
          return EQNetworkType.TYPE_3G;
        case GENERATION_4G:
          return EQNetworkType.TYPE_4G;
        case GENERATION_5G:
          return EQNetworkType.TYPE_5G;
      }
    }
    return EQNetworkType.UNKNOWN;
  }
}
