/*
 * Defines one table query per network generation. All five share the ConstantPool.timeZoneHolder
 * formatter and a default of 0L. Each delegates to computeTechnoValues, which returns a list of 1L
 * counts only when the marker is a CubeInput whose aggregated end technology matches that query's
 * generation.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import cube.CubeInput;
import alerting.log.LogUtils;
import network.Generation;
import timezone.TimeZoneHolder;

public abstract class NetworkType {
   public static final NetworkType2G NET_2G;
   public static final NetworkType3G NET_3G;
   public static final NetworkType4G NET_4G;
   public static final NetworkType5G NET_5G;
   public static final NetworkTypeUnknown NET_NC;

   static {
      Long defaultValue = Long.valueOf(0L);
      TimeZoneHolder type = ConstantPool.timeZoneHolder;
      NET_2G = new NetworkType2G("NETWORK_2G", type, defaultValue);
      NET_3G = new NetworkType3G("NETWORK_3G", type, defaultValue);
      NET_4G = new NetworkType4G("NETWORK_4G", type, defaultValue);
      NET_5G = new NetworkType5G("NETWORK_5G", type, defaultValue);
      NET_NC = new NetworkTypeUnknown("NETWORK_NC", type, defaultValue);
   }

   /**
    * Returns null when the marker is not a CubeInput, or when its end technology is null or
    * differs. The generation must be non-null because its name is logged before any check.
    */
   public static ArrayList computeTechnoValues(Generation generation, SessionMarker marker) {
      if(!(marker instanceof CubeInput)) {
         return null;
      } else {
         CubeInput input = (CubeInput)marker;
         Generation technology = input.getAggregatedTechnologyEnd();
         LogUtils.logDebug("ACME-CUBE-TECHNO", "getValue(Network=" + generation.name() + ", Service=" + input.getService() + ", Techno=" + technology + ")");
         if(technology != null && technology.equals(generation)) {
            // Adds one 1L per entry returned by splitDurationByDay, whatever each entry's duration
            // is; for example, a split with three entries gives [1, 1, 1]. The capacity of 1 is
            // only a starting size.
            ArrayList values = new ArrayList(1);
            Date date = input.getDate();
            // One entry per day covered by the session
            for (Long dayDuration : (Collection<Long>) SqlColumn.splitDurationByDay(input.getDuration(), date).values()) {
               values.add(Long.valueOf(1L));
            }

            return values;
         } else {
            return null;
         }
      }
   }
}
