package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;

/**
 * Seconds a video was played in each quality bucket (0 to 5, from the player state, as
 * VideoPlaybackTest maps it); stored serialized with the EQVideoKpiPart that holds it.
 */
public class VideoQualityPercentile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int[] mPercentile = new int[6];

    /** Adds the seconds played in the given quality bucket. */
    public void addVideoQualityPercentile(int quality, long seconds) {
        mPercentile[quality] += (int) seconds;
    }

    public int[] getPercentile() {
        return mPercentile;
    }
}
