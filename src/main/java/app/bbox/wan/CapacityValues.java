package app.bbox.wan;

/**
 * One direction of the WAN IP statistics (WanIpStatsApi): packet and byte counters (null when not
 * reported), the current bandwidth and the line's maximum bandwidth ("maxBandwidth"), which
 * ResultMapper reports as the line speed.
 */
public final class CapacityValues {
    public final Long packets;
    public final Long bytes;
    public final Long packetsErrors;
    public final Long packetsDiscards;
    public final int bandwidth;
    public final int lineSpeed;

    public CapacityValues(Long packets, Long bytes, Long packetsErrors, Long packetsDiscards, int bandwidth, int lineSpeed) {
        this.packets = packets;
        this.bytes = bytes;
        this.packetsErrors = packetsErrors;
        this.packetsDiscards = packetsDiscards;
        this.bandwidth = bandwidth;
        this.lineSpeed = lineSpeed;
    }

    @Override
    public String toString() {
        return "CapacityValues{packets=" + packets + ", bytes=" + bytes + ", packetsErrors=" + packetsErrors
                + ", packetsDiscards=" + packetsDiscards + ", bandwidth=" + bandwidth + ", lineSpeed=" + lineSpeed + '}';
    }
}
