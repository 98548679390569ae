package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;

import java.io.Serializable;

/**
 * Battery data of a KPI or of the live data.
 */
public interface EQBattery extends Serializable, Parcelable {

   /** Battery level of the device, 0 if unknown. */
   int getBatteryLevel();

   Creator<EQBatteryKpiPart> CREATOR = new Creator<EQBatteryKpiPart>() {
      public EQBatteryKpiPart createFromParcel(Parcel in) {
         return new EQBatteryKpiPart(in);
      }

      public EQBatteryKpiPart[] newArray(int size) {
         return new EQBatteryKpiPart[size];
      }
   };
}
