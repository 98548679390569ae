/*
 * Immutable per-direction traffic counters for a gateway link: error and discard counts plus
 * available bandwidth and line speed. Each value is a boxed Long, so null can stand for a value
 * that was not reported.
 */
package gateway3;

public final class RawGatewayDataStatus
{
    public final Long mPacketsErrors;

    public final Long mPacketsDiscards;

    public final Long mAvailableBandwidth;

    public final Long mLineSpeed;


    public RawGatewayDataStatus(
            Long packetsErrors,
            Long packetsDiscards,
            Long availableBandwidth,
            Long lineSpeed)
    {
        mPacketsErrors = packetsErrors;
        mPacketsDiscards = packetsDiscards;
        mAvailableBandwidth = availableBandwidth;
        mLineSpeed = lineSpeed;
    }


    /**
     * Returns mAvailableBandwidth as a percentage of mLineSpeed, for example 25 and 100 give 25.0.
     * It returns null when either value is null or the line speed is zero or negative, which also
     * avoids dividing by zero.
     */
    public final Double getBandwidthUsage()
    {
        if (mAvailableBandwidth != null && mLineSpeed != null && mLineSpeed > 0)
            return mAvailableBandwidth * 100.0 / mLineSpeed;
        else
            return null;
    }


    @Override
    public final String toString()
    {
        return "RawGatewayDataStatus{" +
                "mPackets=null" +
                ", mBytes=null" +
                ", mPacketsErrors=" + mPacketsErrors +
                ", mPacketsDiscards=" + mPacketsDiscards +
                ", mAvailableBandwidth=" + mAvailableBandwidth +
                ", mLineSpeed=" + mLineSpeed +
                '}';
    }
}
