package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import java.io.Serializable;

import network.EQSimStatus;

/**
 * Base interface for SIM information
 */
public interface EQSim extends Serializable, Parcelable {

   /**
    * Always rebuilds an EQSimKpiPart, whatever implementation was written. Arrays are
    * EQSimKpiPart[], so storing any other EQSim in one throws ArrayStoreException.
    */
   Creator<EQSim> CREATOR = new Creator<EQSim>() {
      public EQSim createFromParcel(Parcel in) {
         return new EQSimKpiPart(in);
      }

      public EQSim[] newArray(int size) {
         return new EQSimKpiPart[size];
      }
   };

   /**
    * Get SIM status
    *
    * @return EQSimStatus as SIM status
    */
   EQSimStatus getStatus();

   /**
    * Get the subscription identifier
    *
    * @return subscription identifier
    */
   Integer getSubscriptionId();
}
