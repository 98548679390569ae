package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

/**
 * Network information of the live data (operator, network type, PLMN, cell and LAC).
 */
public interface EQNetworkInformation extends Parcelable {
}
