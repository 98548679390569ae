/*
 * Immutable wireless link details for a device: frequency band code, RSSI, MCS and rate. toString
 * turns the band code into a label, and the three measurements are boxed so they can be null.
 */
package gateway3;

public final class RawWirelessInformation
{
    /**
     * UNKNOWN is 3, not the lowest code, so 1 and 2 are the 2.4 GHz and 5 GHz bands.
     */
    public static final int BAND_UNKNOWN  = 3;

    public static final int BAND_2_4GHz   = 1;

    public static final int BAND_5GHz     = 2;


    public final int mBand;

    public final Integer mRssi;

    public final Integer mMcs;

    public final Integer mRate;


    public RawWirelessInformation(
            int band,
            Integer rssi,
            Integer mcs,
            Integer rate)
    {
        mBand = band;
        mRssi = rssi;
        mMcs = mcs;
        mRate = rate;
    }


    @Override
    public final String toString()
    {
        final String bandStr;
        switch (mBand)
        {
            case BAND_UNKNOWN:
                bandStr = "UNKNOWN";
                break;

            case BAND_2_4GHz:
                bandStr = "BAND_2_4GHz";
                break;

            case BAND_5GHz:
                bandStr = "BAND_5GHz";
                break;

            // Codes other than 1, 2 or 3 print as the text "null".
            default:
                bandStr = "null";
                break;
        }

        return "RawWirelessInformation{" +
                "mBand='" + bandStr +
                "', mRSSI='" + mRssi +
                "', mMCS=" + mMcs +
                ", mRate=" + mRate +
                '}';
    }
}
