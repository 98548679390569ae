package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

import network.DataState;
import network.RoamingType;

/**
 * Representation of the information related to the radio
 */
public interface EQRadio extends Serializable, Parcelable {

   /**
    * Get the status of the data
    *
    * @return {@link DataState} : the data status
    */
   DataState getDataStatus();


   /**
    * Get NetworkStatus
    *
    * @return {@link RoamingType} the network status
    */
   RoamingType getNetworkStatus();
}
