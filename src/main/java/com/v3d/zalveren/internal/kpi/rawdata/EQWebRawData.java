package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

/** Raw sample of a web test: the URL a page load starts on, and when. */
public class EQWebRawData extends EQRawDataBase {
    private static final long serialVersionUID = 1L;

    private final String mUrl;
    private final long mTimestamp;

    public EQWebRawData(String url) {
        mUrl = url;
        mTimestamp = System.currentTimeMillis();
    }

}
