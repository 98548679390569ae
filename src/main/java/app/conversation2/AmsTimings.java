/*
 * Holds process-wide start and end timestamps for connection phases and logs how long the
 * configuration and lptag phases took, alongside a hex decoder and a range test. The timing fields
 * are static and shared: any code can set a start time, and the log methods stamp the end with the
 * current time and log the difference under AmsConnectionAnalytics.
 */
package app.conversation2;

import app.common.FlowType;
import app.common.Log2;
import app.functional.Matcher2;
import metrics.MetricsFormatter;

public final class AmsTimings implements Matcher2
{
    public static long configStartTime;
    public static long configEndTime;
    public static long lptagStartTime;
    public static long lptagEndTime;
    public static long openSocketStartTime;
    public static long openSocketEndTime;
    public static long connectionStartTime;
    public static long connectionEndTime;
    public static long authStartTime;
    public static long authEndTime;
    public static long tokenStartTime;
    public static long tokenEndTime;
    public static long domainStartTime;
    public static long domainEndTime;
    public static long settingsStartTime;
    public static long settingsEndTime;
    public static long profileStartTime;
    public static long profileEndTime;
    public static long syncStartTime;
    public static long syncEndTime;
    public static long totalStartTime;
    public static long totalEndTime;
    public static long checkpointU;
    public static long checkpointV;

    /**
     * Stamps configEndTime with now; a configStartTime never set stays 0, so the logged time would
     * be the full epoch milliseconds.
     */
    public static void logConfigurationTime() 
    {
        configEndTime = System.currentTimeMillis();
        long totalTime = configEndTime - configStartTime;

        String logMsg = MetricsFormatter.formatDuration(totalTime, " millis", new StringBuilder("ConfigurationFetcherTask: task time = "));
        Log2.debug("AmsConnectionAnalytics", FlowType.LOGIN, logMsg);
    }

    public static void logLptagTime() 
    {
        lptagEndTime = System.currentTimeMillis();
        long totalTime = lptagEndTime - lptagStartTime;

        String logMsg = MetricsFormatter.formatDuration(totalTime, " millis", new StringBuilder("LptagTask: task time = "));
        Log2.debug("AmsConnectionAnalytics", FlowType.LOGIN, logMsg);
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: "0aff" gives 10, then 15*16+15 =
     * 255, which is stored as -1.
     */
    public static byte[] hexToBytes(String hexString) {
        // Odd length is rejected before any byte is written.
        if (hexString.length() % 2 == 1) {
            throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
        }

        int length = hexString.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int highNibble = Character.digit(hexString.charAt(i), 16) << 4;
            bytes[i / 2] = (byte) (Character.digit(hexString.charAt(i + 1), 16) + highNibble);
        }
        return bytes;
    }

    @Override
    public boolean matches(Object arg1, Object arg2) 
    {
        // Only the first argument is tested, as an int from 0 to 63 inclusive: 63 gives true, 64
        // and -1 give false; the second argument is ignored.
        int i = ((Number)arg1).intValue();
        boolean res = (i >= 0) && (i < 64);
        return res;
    }

    public AmsTimings() 
    {
    }
}
