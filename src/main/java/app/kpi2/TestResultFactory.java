/*
 * Converts a per-application volume change event into a UsageRecord. The record takes from the
 * event the package, app name and version, the two state ints, the generation, begin and end
 * timestamps, downloaded and uploaded byte counts, the subscriber id and the optional count. The
 * identifier is -1 and every other field is zero, false or a new zeroed array.
 */
package app.kpi2;

import alerting.util.VolumePerApplicationChangedEvent;
import kpi.UsageRecord;
import network.Generation;

public final class TestResultFactory {
   public static UsageRecord buildResult(VolumePerApplicationChangedEvent event) {
      String subscriberId = event.subscriberId;
      int[] endDateResult = new int[6];
      int[] oldRsrpResult = new int[9];
      int[] oldRsrqResult = new int[9];
      String appVersion = event.appVersion;
      String appName = event.appName;
      String packageName = event.packageName;
      int roamingState = event.state;
      int roamingNetworkType = event.roaming;
      Generation generation = event.generation;
      long startDateTimestamp = event.beginTimeStamp;
      long endDateTimestamp = event.endTimeStamp;
      long beginStateOfUserDataIndicator = event.downloadedBytes;
      long endLocationIndicator = event.uploadedBytes;
      Integer endLac = event.optionalCount;
      // Arguments are positional; the three new arrays hold 6, 9 and 9 zeros.
      return new UsageRecord(-1, packageName, appName, appVersion, roamingState, roamingNetworkType, generation, startDateTimestamp, endDateTimestamp, beginStateOfUserDataIndicator, endLocationIndicator, 0, 0, endDateResult, false, false, 0L, 0L, 0.0D, 0.0D, oldRsrpResult, oldRsrqResult, subscriberId, endLac);
   }
}
