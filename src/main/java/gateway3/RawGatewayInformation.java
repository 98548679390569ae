/*
 * Immutable identity and configuration block for a gateway: serial number, model, firmware
 * version, uptime, reboot count, line type, DNS servers and its own IP address. The line type is
 * kept as an integer code and is mapped to a name only inside toString. Uptime and reboot count
 * are boxed Integers, so they can be null when not reported.
 */
package gateway3;

public final class RawGatewayInformation
{
    /**
     * The line type codes are private, so callers outside this class pass raw integers from 1 to 9
     * and must keep to the same numbering.
     */
    private static final int LINE_TYPE_UNKNOWN   = 1;

    private static final int LINE_TYPE_FTTH      = 2;

    private static final int LINE_TYPE_XDSL      = 3;

    private static final int LINE_TYPE_FTTLA     = 4;

    private static final int LINE_TYPE_ADSL      = 5;

    private static final int LINE_TYPE_ADSL2     = 6;

    private static final int LINE_TYPE_ADSL2PLUS = 7;

    private static final int LINE_TYPE_VDSL      = 8;

    private static final int LINE_TYPE_VDSL2     = 9;


    public final String mSerialNumber;

    public final String mModel;

    public final String mFirmwareVersion;

    public final Integer mUptime;

    public final Integer mRebootNumber;

    /**
     * Raw line type code; the constructor accepts any int without checking it against the codes
     * above.
     */
    public final int mLineType;

    public final String mPrimaryDnsServer;

    public final String mSecondaryDnsServer;

    public final String mIpAddress;


    public RawGatewayInformation(
            String serialNumber,
            String model,
            String firmwareVersion,
            Integer uptime,
            Integer rebootNumber,
            int lineType,
            String primaryDnsServer,
            String secondaryDnsServer,
            String ipAddress)
    {
        mSerialNumber = serialNumber;
        mModel = model;
        mFirmwareVersion = firmwareVersion;
        mUptime = uptime;
        mRebootNumber = rebootNumber;
        mLineType = lineType;
        mPrimaryDnsServer = primaryDnsServer;
        mSecondaryDnsServer = secondaryDnsServer;
        mIpAddress = ipAddress;
    }


    @Override
    public final String toString()
    {
        final String lineTypeStr;
        // Turns the stored code into its label, for example 2 becomes FTTH and 9 becomes VDSL2.
        switch (mLineType)
        {
            case LINE_TYPE_UNKNOWN:
                lineTypeStr = "UNKNOWN";
                break;

            case LINE_TYPE_FTTH:
                lineTypeStr = "FTTH";
                break;

            case LINE_TYPE_XDSL:
                lineTypeStr = "XDSL";
                break;

            case LINE_TYPE_FTTLA:
                lineTypeStr = "FTTLA";
                break;

            case LINE_TYPE_ADSL:
                lineTypeStr = "ADSL";
                break;

            case LINE_TYPE_ADSL2:
                lineTypeStr = "ADSL2";
                break;

            case LINE_TYPE_ADSL2PLUS:
                lineTypeStr = "ADSL2PLUS";
                break;

            case LINE_TYPE_VDSL:
                lineTypeStr = "VDSL";
                break;

            case LINE_TYPE_VDSL2:
                lineTypeStr = "VDSL2";
                break;

            // An unknown code prints as the text "null" so toString never fails on an unexpected
            // value.
            default:
                lineTypeStr = "null";
                break;
        }

        // String fields are wrapped in single quotes while numbers and the line type label are
        // not, which keeps a null string visible as 'null'.
        return "RawGatewayInformation{" +
                "mSerialNumber='" + mSerialNumber +
                "', mModel='" + mModel +
                "', mFirmwareVersion='" + mFirmwareVersion +
                "', mUptime=" + mUptime +
                ", mRebootNumber=" + mRebootNumber +
                ", mLineType=" + lineTypeStr +
                ", mPrimaryDnsServer='" + mPrimaryDnsServer +
                "', mSecondaryDnsServer='" + mSecondaryDnsServer +
                "', mIpAddress='" + mIpAddress +
                "'}";
    }
}
