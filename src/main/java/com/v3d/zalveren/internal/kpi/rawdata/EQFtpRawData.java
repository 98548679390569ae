package com.v3d.zalveren.internal.kpi.rawdata;

/** A sample of an FTP test, with the round trip time measured with it. */
public class EQFtpRawData extends EQThroughputRawData {
    private static final long serialVersionUID = 1L;

    protected long mRTT;

    public long getRTT() {
        return mRTT;
    }
}
