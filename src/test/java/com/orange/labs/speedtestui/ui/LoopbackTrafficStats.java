package com.orange.labs.speedtestui.ui;

import android.net.TrafficStats;

import java.util.function.LongSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * The per-app sent-bytes counter the upload test reads (TrafficStats.getUidTxBytes, 0 on the host): here the bytes the
 * test's source (the backend stand-in) has received so far.
 */
@Implements(TrafficStats.class)
public class LoopbackTrafficStats extends ShadowTrafficStats {
    public static LongSupplier sent = () -> 0L;

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return sent.getAsLong();
    }
}
