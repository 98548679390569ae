package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcelable;

/**
 * A rule of an alert, holding a threshold of type T; handed between processes as a Parcelable.
 */
public interface EQAlertRuleBase<T> extends Parcelable {
}
