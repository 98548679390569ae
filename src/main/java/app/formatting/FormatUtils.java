/*
 * Formats rates for display by scaling values into three ranges at thresholds of 1000 and 1000000,
 * formatting them through one shared NumberFormat, and pairing them with unit or HTML string
 * resources. formatDecimal is the common step, and localizeUnits rewrites unit strings into
 * accessibility wording.
 */
package app.formatting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;

import com.orange.mysosh.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public final class FormatUtils {
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat SHORT_DATE_TIME_FORMAT;
    /**
     * Single shared instance: formatDecimal resets its fraction digits on every call.
     */
    public static final NumberFormat NUMBER_FORMAT;

    static {
        new SimpleDateFormat("dd/MM/yyyy");
        SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        new SimpleDateFormat("HH'h'mm");
        NUMBER_FORMAT = NumberFormat.getInstance();
        Criteria criteria = new Criteria();
        criteria.setAccuracy(1);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(0);
    }

    /**
     * Setting both minimum and maximum to i forces exactly i fraction digits, e.g.
     * formatDecimal(2.5f, 2) gives 2.50 with the default locale's separator.
     */
    public static String formatDecimal(float f, int i) {
        NumberFormat numberFormat = NUMBER_FORMAT;
        numberFormat.setMaximumFractionDigits(i);
        numberFormat.setMinimumFractionDigits(i);
        return numberFormat.format(f);
    }

    /**
     * A null context gives null. 2500 becomes 2.5 with the mbits string, 1000000 becomes 1.0 with
     * the gbits string, and 800 stays 800 with the kbits string.
     */
    public static Spanned formatRateHtml(Context context, float f) {
        if (context == null) {
            return null;
        }
        if (f >= 1000000.0f) {
            return Html.fromHtml(context.getResources().getString(R.string.st_test_rate_value_gbits, formatDecimal(f / 1000000.0f, 1)));
        }
        if (f >= 1000.0f) {
            return Html.fromHtml(context.getResources().getString(R.string.st_test_rate_value_mbits, formatDecimal(f / 1000.0f, 1)));
        }
        return Html.fromHtml(context.getResources().getString(R.string.st_test_rate_value_kbits, formatDecimal(f, 0)));
    }

    /**
     * Uses the same thresholds as formatRate, so a number and its unit agree.
     */
    public static String rateUnit(FragmentActivity deviceRepository, float f) {
        if (deviceRepository == null) {
            return null;
        }
        if (f >= 1000000.0f) {
            return deviceRepository.getResources().getString(R.string.unit_gbits);
        }
        if (f >= 1000.0f) {
            return deviceRepository.getResources().getString(R.string.unit_mbits);
        }
        return deviceRepository.getResources().getString(R.string.unit_kbits);
    }

    /**
     * Two fraction digits in the scaled ranges, none below 1000: 1234 gives 1.23 and 999 gives
     * 999. The activity is only checked for null.
     */
    public static String formatRate(FragmentActivity deviceRepository, float f) {
        if (deviceRepository == null) {
            return null;
        }
        if (f >= 1000000.0f) {
            return formatDecimal(f / 1000000.0f, 2);
        }
        if (f >= 1000.0f) {
            return formatDecimal(f / 1000.0f, 2);
        }
        return formatDecimal(f, 0);
    }

    /**
     * replaceAll treats each unit string as a regular expression. A missing context or text yields
     * an empty string rather than null.
     */
    public static String localizeUnits(Context context, String str) {
        if (context == null || str == null) {
            return "";
        }
        return str.replaceAll(context.getString(R.string.unit_kbits), context.getString(R.string.a11y_kbs)).replaceAll(context.getString(R.string.unit_mbits), context.getString(R.string.a11y_mbs)).replaceAll(context.getString(R.string.unit_mbits), context.getString(R.string.a11y_mbs));
    }
}
