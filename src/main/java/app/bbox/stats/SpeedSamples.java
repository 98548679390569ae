package app.bbox.stats;

import java.util.ArrayList;

import gateway2.ApiResult2;

/**
 * One WAN graph of the box (GraphResponseParser: the downstream/upstream hour graphs): its type,
 * sampling rate, the samples in time order and the "last" value.
 */
public final class SpeedSamples implements ApiResult2 {
    public final Integer type;
    public final Long rate;
    public final ArrayList<SpeedSample> samples;
    public final Long last;

    public SpeedSamples(Integer type, Long rate, ArrayList<SpeedSample> samples, Long last) {
        this.type = type;
        this.rate = rate;
        this.samples = samples;
        this.last = last;
    }

    @Override
    public String toString() {
        return "SpeedSamples{type=" + type + ", rate=" + rate + ", samples=" + samples + ", last=" + last + '}';
    }
}
