/*
 * Holds, in final fields, a primary and a secondary TelephonyManager together with the SIM
 * identifier and slot index given to the constructor.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

import app.sim.SimIdentifier;

public final class TelephonyInfo {
   public final SimIdentifier subscription;
   public final int simSlot;
   public final TelephonyManager telephonyManager;
   public final TelephonyManager secondaryTelephonyManager;

   public TelephonyInfo(TelephonyManager tM, TelephonyManager stM, SimIdentifier subscription, int simSlot) {
      this.telephonyManager = tM;
      this.secondaryTelephonyManager = stM;
      this.subscription = subscription;
      this.simSlot = simSlot;
   }
}
