/*
 * Maps codes to CallStatus values: codeRules holds CallStatus keys, each with a list of codes, and
 * findManufacturer looks up which key lists a given code.
 */
package app.kpi2;

import alerting.log.LogUtils;
import call.CallStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ManufacturerResolver {
    public final HashMap manufacturerRules;
    public final HashMap codeRules;

    public ManufacturerResolver() {
        this.manufacturerRules = new HashMap();
        this.codeRules = new HashMap();
    }

    public final CallStatus findManufacturer(final String str2) {
        // HashMap iteration order is unspecified, so if a code appears under several keys, which
        // key is returned is not fixed; a miss returns null.
        for (Map.Entry entry : (Set<Map.Entry>) this.codeRules.entrySet()) {
            if (((ArrayList) entry.getValue()).contains(str2)) {
                LogUtils.logInfo("ACME-EQ-VOICE-SSM", "Found EQManufacturer Rule for Code : ".concat(str2));
                return (CallStatus) entry.getKey();
            }
        }

        LogUtils.logInfo("ACME-EQ-VOICE-SSM", "EQManufacturer Rule for Code : " + str2 + "Not Found");
        return null;
    }
}
