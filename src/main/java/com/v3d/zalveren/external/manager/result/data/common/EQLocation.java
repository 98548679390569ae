package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Location (GPS part) of a KPI or of the live data.
 */
public interface EQLocation extends Serializable, Parcelable {

    Double getLatitude();

    Double getLongitude();
}
