/*
 * Immutable record of one device seen by the gateway: hostname, link type code, IP and MAC
 * address, and optional wireless details. toString turns the integer link type into a readable
 * name and nests the wireless record's own toString.
 */
package gateway3;

public final class RawGatewayDevice
{
    /**
     * Link type codes run from 1 to 4; mLinkType holds one of them, but the constructor does not
     * check the value passed in.
     */
    public static final int LINK_TYPE_UNKNOWN  = 1;

    public static final int LINK_TYPE_ETHERNET = 2;

    public static final int LINK_TYPE_WIFI     = 3;

    public static final int LINK_TYPE_PLC      = 4;


    public final String mHostname;

    public final int mLinkType;

    public final String mIpAddress;

    public final String mMacAddress;

    /**
     * Holds the wireless details object, which may be null; toString then prints "null" for it.
     */
    public final RawWirelessInformation mWirelessInformation;


    public RawGatewayDevice(
            String hostname,
            int linkType,
            String ipAddress,
            String macAddress,
            RawWirelessInformation wirelessInformation)
    {
        mHostname = hostname;
        mLinkType = linkType;
        mIpAddress = ipAddress;
        mMacAddress = macAddress;
        mWirelessInformation = wirelessInformation;
    }


    @Override
    public final String toString()
    {
        final String linkTypeStr;
        // Maps each known link type code to its label, for example 3 prints as WIFI.
        switch (mLinkType)
        {
            case LINK_TYPE_UNKNOWN:
                linkTypeStr = "UNKNOWN";
                break;

            case LINK_TYPE_ETHERNET:
                linkTypeStr = "ETHERNET";
                break;

            case LINK_TYPE_WIFI:
                linkTypeStr = "WIFI";
                break;

            case LINK_TYPE_PLC:
                linkTypeStr = "PLC";
                break;

            // Any code outside 1 to 4, including 0, prints as the text "null" rather than
            // throwing.
            default:
                linkTypeStr = "null";
                break;
        }

        return "RawGatewayDevice{" +
                "mHostname='" + mHostname +
                "', mLinkType=" + linkTypeStr +
                ", mIpAddress='" + mIpAddress +
                "', mMacAddress='" + mMacAddress +
                "', mWirelessInformation=" + mWirelessInformation +
                '}';
    }
}
