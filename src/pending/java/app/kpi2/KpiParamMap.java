/*
 * Final subclass of UpdateInformationResponseHandler that forwards a string and two LinkedHashMaps
 * to the superclass unchanged.
 */
package app.kpi2;

import java.util.LinkedHashMap;

public final class KpiParamMap extends UpdateInformationResponseHandler {
    public KpiParamMap(String str, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2) {
        super(str, linkedHashMap, linkedHashMap2);
    }
}
