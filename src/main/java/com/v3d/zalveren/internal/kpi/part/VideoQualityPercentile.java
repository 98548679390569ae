package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;

/**
 * Seconds a video test spent in each quality bucket (0 for an unknown player state, then 1 to 5
 * from the lowest to the highest quality); stored serialized with the video part that holds it.
 */
public class VideoQualityPercentile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int[] mPercentile = new int[6];

    /** Adds seconds to a quality bucket; a bucket outside 0 to 5 is ignored. */
    public void addVideoQualityPercentile(int quality, long seconds) {
        if (quality >= 0 && quality < mPercentile.length) {
            mPercentile[quality] += (int) seconds;
        }
    }

    /** Seconds per quality bucket, the held array itself. */
    public int[] getPercentile() {
        return mPercentile;
    }
}
