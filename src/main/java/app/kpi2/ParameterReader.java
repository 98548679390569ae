/*
 * Reads typed values by key from a map of string parameters, trimming whitespace, and returns null
 * instead of throwing when a value is absent or cannot be parsed.
 */
package app.kpi2;

import android.text.TextUtils;

import app.analytics.DataAnalyticsHelper;

import java.util.HashMap;

public final class ParameterReader
{
    public final HashMap values;
    public final DataAnalyticsHelper logger;

    public ParameterReader(HashMap paramHashMap, DataAnalyticsHelper paramDataAnalyticsHelper) {
        this.values = paramHashMap;
        this.logger = paramDataAnalyticsHelper;
    }

    /**
     * Every failure gives null: a missing key (NullPointerException on trim), a non-string value
     * (ClassCastException) or a bad number. For example, " 2.5 " gives 2.5 and "abc" gives null.
     */
    public final Double getDouble(String paramString) {
        try {
            return Double.valueOf(((String) this.values.get(paramString)).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Integer.valueOf rejects decimals, so "3.0" gives null.
     */
    public final Integer getInteger(String paramString) {
        try {
            return Integer.valueOf(((String) this.values.get(paramString)).trim());
        } catch (Exception e) {
            return null;
        }
    }

    public final Long getLong(String paramString) {
        try {
            return Long.valueOf(((String) this.values.get(paramString)).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty values give null. A value of only spaces is not empty, so it comes back as an
     * empty string after trimming.
     */
    public final String getString(String paramString) {
        String value = (String) this.values.get(paramString);
        return !TextUtils.isEmpty(value) ? (value.trim()) : null;
    }
}
