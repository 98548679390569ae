package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcelable;

/**
 * An alert of the agent (battery, volume, coverage, call duration ...), handed between processes
 * as a Parcelable.
 */
public interface EQAlert extends Parcelable {
}
