/*
 * Holds one application usage step condition and decides whether two such conditions match.
 * isSameAs needs the other condition to be this class with the same flag, limit and interval, the
 * very same GpsConfiguration object, and an entry list of equal length that matches position by
 * position.
 */
package app.kpi2;

import dorberen.GpsConfiguration;
import provider.ApplicationUsageEntry;

import java.util.ArrayList;

/**
 * Step condition built from an enabled flag, a limit, an interval, an ordered list of
 * ApplicationUsageEntry and GPS settings.
 */
public final class ApplicationUsageConfig implements StepCondition {
  public final boolean enabled;
  public final int limit;
  public final int interval;
  public final ArrayList<ApplicationUsageEntry> entries;
  public final GpsConfiguration settings;

  public ApplicationUsageConfig() {
    // Two default instances are never the same under isSameAs, because each one creates its own
    // GpsConfiguration.
    this(false, 0, 0, new ArrayList<>(0), new GpsConfiguration());
  }

  public ApplicationUsageConfig(
      boolean enabled, int limit, int interval, ArrayList<ApplicationUsageEntry> entries, GpsConfiguration settings) {
    this.enabled = enabled;
    this.limit = limit;
    this.interval = interval;
    // The caller's list is kept by reference, not copied, so later changes to it show through this
    // field.
    this.entries = entries;
    this.settings = settings;
  }

  @Override
  public final boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public final GpsConfiguration getLocation() {
    return this.settings;
  }

  @Override
  public final boolean isSameAs(StepCondition location) {
    if (!(location instanceof ApplicationUsageConfig)) {
      return false;
    }
    ApplicationUsageConfig other = (ApplicationUsageConfig) location;
    ArrayList<ApplicationUsageEntry> otherEntries = other.entries;
    if (this.enabled != other.enabled
        || this.interval != other.interval
        || this.limit != other.limit
        || this.settings != other.settings) {
      return false;
    }
    // The size check must come first: the loop indexes otherEntries by this list's positions and
    // would run past its end if it were shorter.
    if (this.entries.size() != otherEntries.size()) {
      return false;
    }
    // Entries are compared pairwise, in order
    int index = 0;
    for (ApplicationUsageEntry entry : this.entries) {
      ApplicationUsageEntry otherEntry = otherEntries.get(index);
      if (!entry.pattern.equals(otherEntry.pattern)
          || entry.checkMode != otherEntry.checkMode
          || entry.survey != otherEntry.survey) {
        return false;
      }
      index++;
    }
    return true;
  }
}
