package com.v3d.zalveren.internal.kpi;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Base of the raw samples a test collects while it runs (throughput, video, web ...); a KPI keeps
 * them and listeners get them in a Bundle.
 */
public abstract class EQRawDataBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The sample serialized under the "DATA" key, as a KPI is. */
    public Bundle generateBundle() {
        Bundle data = new Bundle();
        data.putSerializable("DATA", this);
        return data;
    }
}
