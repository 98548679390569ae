package app.bbox.wan;

import gateway2.ApiResult2;

/**
 * WAN IP statistics of the box (WanIpStatsApi, /v1/wan/ip/stats): the receive (downstream) and
 * transmit (upstream) counters.
 */
public final class LineCapacity implements ApiResult2 {
    public final CapacityValues downstream;
    public final CapacityValues upstream;

    public LineCapacity(CapacityValues downstream, CapacityValues upstream) {
        this.downstream = downstream;
        this.upstream = upstream;
    }

    @Override
    public String toString() {
        return "LineCapacity{downstream=" + downstream + ", upstream=" + upstream + '}';
    }
}
