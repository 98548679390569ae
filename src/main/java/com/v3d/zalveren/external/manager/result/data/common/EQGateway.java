package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Home gateway data of a KPI or of the live data.
 */
public interface EQGateway extends Serializable, Parcelable {
}
