package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

/** Progress of a web test: the URL being loaded. */
public class EQWebRawData extends EQRawDataBase {
    private static final long serialVersionUID = 1L;

    private final String mUrl;

    public EQWebRawData(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "EQWebRawData{url=" + mUrl + '}';
    }
}
