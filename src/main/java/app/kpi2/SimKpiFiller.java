/*
 * Copies one SIM's details from SimInfo into an EQSimKpiPart, translating the network status and
 * letting an overloaded SIM006 setting replace the MSISDN. A null SimInfo leaves the part
 * untouched.
 */
package app.kpi2;

import android.text.TextUtils;

import app.radio.SimInfo;
import network.EQSimStatus;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

public final class SimKpiFiller {

    /**
     * Source of the overloaded KPI value consulted for the MSISDN.
     */
    public final AgentSettingsManager settingsManager;

    public SimKpiFiller(AgentSettingsManager telephonyEngine) {
        this.settingsManager = telephonyEngine;
    }

    public final void fill(EQSimKpiPart eQSimKpiPart, SimInfo simInfo) {
        EQSimStatus eQSimStatus;
        if (simInfo != null) {
            // Ordinals 0 to 4 map to ABSENT, NETWORK_LOCKED, PIN_REQUIRE, PUK_REQUIRE and READY,
            // and any other ordinal maps to UNKNOWN. The mapping follows declaration order, so
            // reordering that status enum changes it.
            int ordinal = simInfo.networkStatus.ordinal();
            if (ordinal == 0) {
                eQSimStatus = EQSimStatus.ABSENT;
            } else if (ordinal == 1) {
                eQSimStatus = EQSimStatus.NETWORK_LOCKED;
            } else if (ordinal == 2) {
                eQSimStatus = EQSimStatus.PIN_REQUIRE;
            } else if (ordinal == 3) {
                eQSimStatus = EQSimStatus.PUK_REQUIRE;
            } else if (ordinal != 4) {
                eQSimStatus = EQSimStatus.UNKNOWN;
            } else {
                eQSimStatus = EQSimStatus.READY;
            }
            eQSimKpiPart.setStatus(eQSimStatus);
            // Subscription, slot, operator label and IMSI are copied as they are, nulls included.
            eQSimKpiPart.setSubscriptionId(simInfo.subscriptionId);
            eQSimKpiPart.setSlotNumber(simInfo.slotNumber);
            eQSimKpiPart.setOperatorLabel(simInfo.operatorLabel);
            eQSimKpiPart.setImsi(simInfo.imsi);
            // A non-null override replaces the SIM's MSISDN, even when it is empty; null keeps
            // simInfo.msisdn.
            String overloadedKpiValue2 = this.settingsManager.getOverloadedKpiValue2("SIM006");
            eQSimKpiPart.setMsisdn(overloadedKpiValue2 == null ? simInfo.msisdn : overloadedKpiValue2);
            eQSimKpiPart.setUserPreferenceData(simInfo.userPreferenceData);
            eQSimKpiPart.setUserPreferenceVoice(simInfo.userPreferenceVoice);
            eQSimKpiPart.setUserPreferenceMessage(simInfo.userPreferenceMessage);
            String str = simInfo.mcc;
            // The MCC and MNC are set only when the string is non-empty and all digits. Converting
            // to Integer drops leading zeros, so an MNC of "01" is stored as 1.
            if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
                eQSimKpiPart.setMcc(Integer.valueOf(str));
            }
            String str2 = simInfo.mnc;
            if (!TextUtils.isEmpty(str2) && TextUtils.isDigitsOnly(str2)) {
                eQSimKpiPart.setMnc(Integer.valueOf(str2));
            }
        }
    }
}
