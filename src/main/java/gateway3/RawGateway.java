/*
 * Immutable snapshot of one gateway reading. It groups the gateway's information block, its status
 * block, the attached devices, a timestamp and a map of failed API calls, and toString prints them
 * all. Every field is public final and is set once in the constructor.
 */
package gateway3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RawGateway
{
    public final RawGatewayInformation mInformation;

    public final RawGatewayStatus mStatus;

    public final List<RawGatewayDevice> mDevices;

    public final long mTimestamp;

    public final Map mFailedAPICalls;


    public RawGateway(
            RawGatewayInformation information,
            RawGatewayStatus status,
            ArrayList<RawGatewayDevice> devices,
            long timestamp,
            Map failedAPICalls)
    {
        mInformation = information;
        mStatus = status;
        // The caller's list is stored as passed, so later changes the caller makes to it show
        // through mDevices.
        mDevices = devices;
        mTimestamp = timestamp;
        mFailedAPICalls = failedAPICalls;
    }


    @Override
    public final String toString()
    {
        return "RawGateway{" +
                "mInformation=" + mInformation +
                ", mStatus=" + mStatus +
                ", mDevices=" + mDevices +
                ", mTimestamp=" + mTimestamp +
                ", mFailedAPICalls=" + mFailedAPICalls +
                '}';
    }
}
