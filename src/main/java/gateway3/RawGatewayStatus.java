/*
 * Immutable health snapshot of a gateway: CPU and memory load, local and remote CRC and HEC
 * counters, and one RawGatewayDataStatus for each direction. Each scalar is boxed, so null can
 * mean not reported, and toString nests the two direction records.
 */
package gateway3;

public final class RawGatewayStatus
{
    /**
     * Boxed Double, so the load can be null; unboxing it directly would throw
     * NullPointerException.
     */
    public final Double mCpuLoad;

    public final Double mMemoryLoad;

    public final Long mLocalCRC;

    public final Long mRemoteCRC;

    public final Long mLocalHEC;

    public final Long mRemoteHEC;

    /**
     * Receive and transmit use the same RawGatewayDataStatus type; either may be null and toString
     * then prints "null".
     */
    public final RawGatewayDataStatus mRxGatewayDataStatus;

    public final RawGatewayDataStatus mTxGatewayDataStatus;


    public RawGatewayStatus(
            Double cpuLoad,
            Double memoryLoad,
            Long localCRC,
            Long remoteCRC,
            Long localHEC,
            Long remoteHEC,
            RawGatewayDataStatus rxGatewayDataStatus,
            RawGatewayDataStatus txGatewayDataStatus)
    {
        mCpuLoad = cpuLoad;
        mMemoryLoad = memoryLoad;
        mLocalCRC = localCRC;
        mRemoteCRC = remoteCRC;
        mLocalHEC = localHEC;
        mRemoteHEC = remoteHEC;
        mRxGatewayDataStatus = rxGatewayDataStatus;
        mTxGatewayDataStatus = txGatewayDataStatus;
    }


    @Override
    public final String toString()
    {
        return "RawGatewayStatus{" +
                "mCpuLoad=" + mCpuLoad +
                ", mMemoryLoad=" + mMemoryLoad +
                ", mLocalCRC=" + mLocalCRC +
                ", mRemoteCRC=" + mRemoteCRC +
                ", mLocalHEC=" + mLocalHEC +
                ", mRemoteHEC=" + mRemoteHEC +
                ", mRxGatewayDataStatus=" + mRxGatewayDataStatus +
                ", mTxGatewayDataStatus=" + mTxGatewayDataStatus +
                '}';
    }
}
