/*
 * Shared helpers for subclasses that fill a ShooterKpiPart from a ParameterReader and TestConfig.
 * They round to five or two decimals, rescale a score from 1–4.4 onto 1–5, build a chart URL under
 * the configured base URL and read a custom field. getCustomField prefers the reader's value and
 * falls back to the URL-encoded test-config parameter named in customFieldMap only when the reader
 * has none.
 */
package app.analytics;

import android.net.Uri;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import privacy.anonymous.AnonymousFilter2;

import app.kpi2.ParameterReader;
import app.kpi2.TestConfig;

public abstract class DataAnalyticsHelper {
    private static final String CUSTOM_FIELD1 = "mscore_custom_string_1";
    private static final String CUSTOM_FIELD10 = "mscore_custom_string_10";
    private static final String CUSTOM_FIELD11 = "mscore_custom_string_11";
    private static final String CUSTOM_FIELD12 = "mscore_custom_string_12";
    private static final String CUSTOM_FIELD13 = "mscore_custom_string_13";
    private static final String CUSTOM_FIELD14 = "mscore_custom_string_14";
    private static final String CUSTOM_FIELD15 = "mscore_custom_string_15";
    private static final String CUSTOM_FIELD2 = "mscore_custom_string_2";
    private static final String CUSTOM_FIELD3 = "mscore_custom_string_3";
    private static final String CUSTOM_FIELD4 = "mscore_custom_string_4";
    private static final String CUSTOM_FIELD5 = "mscore_custom_string_5";
    private static final String CUSTOM_FIELD6 = "mscore_custom_string_6";
    private static final String CUSTOM_FIELD7 = "mscore_custom_string_7";
    private static final String CUSTOM_FIELD8 = "mscore_custom_string_8";
    private static final String CUSTOM_FIELD9 = "mscore_custom_string_9";
    private static final String DA_CUSTOM_FIELD1 = "DA_CUSTOM_FIELD_1";
    private static final String DA_CUSTOM_FIELD10 = "DA_CUSTOM_FIELD_10";
    private static final String DA_CUSTOM_FIELD11 = "DA_CUSTOM_FIELD_11";
    private static final String DA_CUSTOM_FIELD12 = "DA_CUSTOM_FIELD_12";
    private static final String DA_CUSTOM_FIELD13 = "DA_CUSTOM_FIELD_13";
    private static final String DA_CUSTOM_FIELD14 = "DA_CUSTOM_FIELD_14";
    private static final String DA_CUSTOM_FIELD15 = "DA_CUSTOM_FIELD_15";
    private static final String DA_CUSTOM_FIELD2 = "DA_CUSTOM_FIELD_2";
    private static final String DA_CUSTOM_FIELD3 = "DA_CUSTOM_FIELD_3";
    private static final String DA_CUSTOM_FIELD4 = "DA_CUSTOM_FIELD_4";
    private static final String DA_CUSTOM_FIELD5 = "DA_CUSTOM_FIELD_5";
    private static final String DA_CUSTOM_FIELD6 = "DA_CUSTOM_FIELD_6";
    private static final String DA_CUSTOM_FIELD7 = "DA_CUSTOM_FIELD_7";
    private static final String DA_CUSTOM_FIELD8 = "DA_CUSTOM_FIELD_8";
    private static final String DA_CUSTOM_FIELD9 = "DA_CUSTOM_FIELD_9";
    /**
     * Maps each DA_CUSTOM_FIELD_n key to the mscore_custom_string_n parameter with the same n, for
     * n from 1 to 15. Keys outside this map get no fallback in getCustomField.
     */
    public static final HashMap<String, String> customFieldMap;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put(DA_CUSTOM_FIELD1, CUSTOM_FIELD1);
        hashMap.put(DA_CUSTOM_FIELD2, CUSTOM_FIELD2);
        hashMap.put(DA_CUSTOM_FIELD3, CUSTOM_FIELD3);
        hashMap.put(DA_CUSTOM_FIELD4, CUSTOM_FIELD4);
        hashMap.put(DA_CUSTOM_FIELD5, CUSTOM_FIELD5);
        hashMap.put(DA_CUSTOM_FIELD6, CUSTOM_FIELD6);
        hashMap.put(DA_CUSTOM_FIELD7, CUSTOM_FIELD7);
        hashMap.put(DA_CUSTOM_FIELD8, CUSTOM_FIELD8);
        hashMap.put(DA_CUSTOM_FIELD9, CUSTOM_FIELD9);
        hashMap.put(DA_CUSTOM_FIELD10, CUSTOM_FIELD10);
        hashMap.put(DA_CUSTOM_FIELD11, CUSTOM_FIELD11);
        hashMap.put(DA_CUSTOM_FIELD12, CUSTOM_FIELD12);
        hashMap.put(DA_CUSTOM_FIELD13, CUSTOM_FIELD13);
        hashMap.put(DA_CUSTOM_FIELD14, CUSTOM_FIELD14);
        hashMap.put(DA_CUSTOM_FIELD15, CUSTOM_FIELD15);
        customFieldMap = hashMap;
    }

    public abstract void fillKpiPart(ShooterKpiPart shooterKpiPart, ParameterReader parameterReader, TestConfig testConfig, AnonymousFilter2 anonymousFilter2, boolean bl);

    public static Double roundDouble(Double value) {
        if (value != null) {
            // Builds the pattern "#.#####": up to five fraction digits, no trailing zeros, and
            // DecimalFormat's default half-even rounding. So 1.234567 formats as "1.23457" and 2.5
            // as "2.5".
            StringBuilder pattern = new StringBuilder("#.");
            for (int i = 0; i < 5; ++i) {
                pattern.append("#");
            }
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            // Forcing '.' keeps the text parseable by Double.valueOf in locales whose decimal
            // separator is a comma, which would otherwise produce "1,5".
            symbols.setDecimalSeparator('.');
            String string = new DecimalFormat(pattern.toString(), symbols).format(value);
            try {
                value = Double.valueOf(string);
                return value;
            }
            catch (NumberFormatException numberFormatException) {
                return value;
            }
        }
        return null;
    }

    public static Float normalizeScore(float score) {
        // Maps [1, 4.4] linearly onto [1, 5]: 1 stays 1, 2.7 gives 1.7 × 4 / 3.4 + 1 = 3, and 4.4
        // gives 5. Values outside the range, and NaN, return null.
        if (score >= 1.0f && score <= 4.4f) {
            return (score - 1.0f) * 4.0f / 3.4f + 1.0f;
        }
        return null;
    }

    public static Float roundFloat(Float value) {
        if (value != null) {
            // Same scheme as roundDouble with two fraction digits, so 3.14159f becomes "3.14".
            StringBuilder pattern = new StringBuilder("#.");
            for (int i = 0; i < 2; ++i) {
                pattern.append("#");
            }
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            symbols.setDecimalSeparator('.');
            String string = new DecimalFormat(pattern.toString(), symbols).format(value);
            try {
                value = Float.valueOf(string);
                return value;
            }
            catch (NumberFormatException numberFormatException) {
                return value;
            }
        }
        return null;
    }

    public static String buildChartUrl(String string, String string2, TestConfig testConfig) {
        try {
            // The server query value is the config's name joined to its port. If that string has
            // no protocol, new URL throws and the method returns null, as it also does when
            // testConfig.url is null.
            URL serverUrl = new URL(testConfig.name + ":" + testConfig.getPort());
            URL chartUrl = testConfig.url;
            if (chartUrl != null) {
                chartUrl.getPath().split("/", 0);
                Uri.Builder builder = new Uri.Builder();
                // Only the host becomes the authority, so a port or user info in testConfig.url is
                // not carried into the result.
                builder.scheme(chartUrl.getProtocol()).encodedAuthority(chartUrl.getHost());
                // The leading slash is dropped before appending the path. The isEmpty check keeps
                // substring(1) from throwing when the URL has no path.
                if (chartUrl.getPath() != null && !chartUrl.getPath().isEmpty()) {
                    builder.appendEncodedPath(chartUrl.getPath().substring(1));
                }
                builder.appendPath("ws").appendPath(String.valueOf(6)).appendPath("mScoreChart").appendPath(string2).appendPath(string);
                builder.appendQueryParameter("server", serverUrl.toString());
                return builder.toString();
            }
        }
        catch (MalformedURLException malformedURLException) {
        }
        return null;
    }

    public static String getCustomField(String key, ParameterReader parameterReader, TestConfig testConfig) {
        // A reader value wins, even an empty string; only null falls through to the fallback.
        String value = parameterReader.getString(key);
        if (value != null) {
            return value;
        }
        String paramName = customFieldMap.get(key);
        if (paramName != null) {
            String encoded = (String)testConfig.params.get(paramName);
            if (encoded != null) {
                try {
                    // The stored parameter is URL-decoded as UTF-8, so both "a%20b" and "a+b"
                    // yield "a b".
                    return URLDecoder.decode(encoded, "UTF-8");
                }
                catch (UnsupportedEncodingException unsupportedEncodingException) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}
