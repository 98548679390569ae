/*
 * Immutable scheduling parameters that also serve as a ScheduleGate. isSatisfied always answers
 * false, and the criteria come from the constructor.
 */
package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import dorberen.GpsConfiguration;

import java.util.HashMap;

public final class ScheduleParams implements ScheduleGate {
   public final HashMap extras;
   public final int retryCount;
   public final boolean enabled;
   public final GpsConfiguration networkState;
   public final int timeoutMs;
   public final ScheduleCriteria criteria;
   public final int priority;
   public final int flags;

   /**
    * The priority argument is stored in the flags field and the flags argument in the priority
    * field.
    */
   public ScheduleParams(boolean enabled, int priority, HashMap extras, int retryCount, GpsConfiguration networkType, int timeoutMs, int flags, ScheduleCriteria criteria) {
      this.extras = extras;
      this.retryCount = retryCount;
      this.enabled = enabled;
      this.networkState = networkType;
      this.timeoutMs = timeoutMs;
      this.priority = flags;
      this.criteria = criteria;
      this.flags = priority;
   }

   public ScheduleParams() {
      // The defaults are disabled, empty extras and retryCount and timeoutMs of -1. Because of the
      // argument order, the priority field ends up 1 and the flags field 0.
      this(false, 0, new HashMap(), -1, new GpsConfiguration(), -1, 1, new ScheduleCriteria());
   }

   @Override
   public final boolean isSatisfied() {
      return false;
   }

   @Override
   public final ScheduleCriteria getCriteria() {
      return this.criteria;
   }
}
