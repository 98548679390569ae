/*
 * Pairs a fixed UsageStatsManager with a UsageEvents field that starts null and stays
 * reassignable.
 */
package app.kpi2;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

public final class UsageStatsHolder {
  public final UsageStatsManager usageStatsManager;
  public UsageEvents events;

  public UsageStatsHolder(UsageStatsManager entity) {
    usageStatsManager = entity;
  }
}
