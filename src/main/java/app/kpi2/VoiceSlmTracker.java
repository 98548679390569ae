/*
 * Classifies voice calls by voice-over-data type and records call events. getVoiceOverDataType
 * refreshes the radio event factory, then reads its telephony capabilities to pick the code 1, 2
 * or 3 from the network type and bearer. addEvent wraps the timestamp, the radio and WiFi KPIs,
 * the given type and the current voice call type setting into an event. It appends that event to
 * mEventList and logs the call settings.
 */
package app.kpi2;

import callprefs.VoltePreference;
import callprefs.WifiCallPreference;
import callprefs.WifiCallingState;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import alerting.log.LogUtils;
import network.Generation;
import voice.VoiceOverDataType;

import java.util.ArrayList;

public final class VoiceSlmTracker {
   public final ArrayList<VoiceCallEventWrapper> mEventList = new ArrayList();
   public final RadioEventFactory state;
   public final CallSettingsReader callSettings;

   public VoiceSlmTracker(RadioEventFactory serviceState, CallSettingsReader callSetting) {
      this.state = serviceState;
      this.callSettings = callSetting;
   }

   public int getVoiceOverDataType(int networkType, EQNetworkType networkType2) {
      RadioEventFactory serviceState = this.state;
      TelephonyCapabilities helperPlmn = serviceState.capabilities;
      LogUtils.logDebug("EXAMPLE-EQ-VOICE-SLM", "getVoiceOverDataType with bearer network type = " + networkType2);
      // For networkType 9 call capability is not checked: WiFi calling enabled gives 2, else VoLTE
      // registration gives 1, otherwise 3.
      if(networkType == 9) {
         serviceState.refresh();
         if(helperPlmn.isWifiCallingEnabled()) {
            return 2;
         }
         return helperPlmn.isVolteRegistered()?1:3;
      } else {
         serviceState.refresh();
         // Other network types also require call capability. For example, WiFi calling enabled but
         // not call capable falls through. Then call capable with VoLTE registered, or call
         // capable on a 4G bearer, gives 1, and anything else gives 3.
         if(helperPlmn.isWifiCallingEnabled() && helperPlmn.isCallCapable()) {
            return 2;
         } else {
            // A null bearer type counts as not 4G.
            boolean hasLteAsBearer = networkType2 != null && networkType2.getGeneration() == Generation.NORM_4G;
            return helperPlmn.isVolteRegistered() && helperPlmn.isCallCapable() || helperPlmn.isCallCapable() && hasLteAsBearer?1:3;
         }
      }
   }

   public void addEvent(long timeStamp, EQKpiEventInterface radio, EQWiFiKpiPart wifi, int voiceOverData) {
      this.callSettings.getWifiCallPreferred();
      this.callSettings.getWifiCallEnabled();
      int volteOverdata = this.callSettings.getVoiceCallType();
      // The event stores the caller's voiceOverData together with the current voice call type
      // setting, which is wrapped in an IntHolder.
      VoiceCallEventWrapper voiceEventWrapper = new VoiceCallEventWrapper(timeStamp, radio, wifi, voiceOverData, new IntHolder(volteOverdata));
      this.mEventList.add(voiceEventWrapper);
      // wifi may be null; the log then prints "null" instead of calling getStatus.
      LogUtils.logInfo("EXAMPLE-EQ-VOICE-SLM", "Add event, voice type : " + VoiceOverDataType.toLabel(voiceOverData) + ", wfc user enabled: " + WifiCallingState.describe(this.callSettings.getWifiCallEnabled()) + ", wfc prefs : " + WifiCallPreference.describe(this.callSettings.getWifiCallPreferred()) + ", volte user pref : " + VoltePreference.describe(this.callSettings.getVoiceCallType()) + ",  wifi status : " + (wifi != null?(Object) wifi.getStatus():"null"));
   }
}
