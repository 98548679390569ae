/*
 * Converts a wall-clock target time into an elapsed-realtime trigger time and registers a
 * PendingIntent with AlarmManager. An exact alarm is used only when the Android version and the
 * granted permissions allow it. Callers pass the result of nextAlarmDelay to scheduleAlarm, so
 * both sides use the same elapsed-realtime clock.
 */
package app.kpi2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import alerting.log.LogUtils;

public final class AlarmUtil {
   /**
    * Returns an elapsed-realtime timestamp, not a delay. For a target 5000 ms after the current
    * wall-clock time with elapsedRealtime at 100000, it returns 105000. A target in the past gives
    * a trigger earlier than now. The logged remaining time comes from a second clock read, so it
    * can differ from the delay by a few milliseconds.
    */
   public static long nextAlarmDelay(long timeInMilles) {
      long delay = timeInMilles - System.currentTimeMillis();
      long triggetAtMillis = SystemClock.elapsedRealtime() + delay;
      long restingTime = triggetAtMillis - SystemClock.elapsedRealtime();
      LogUtils.logVerbose("V3D-EQ-ALARM-UTIL", "next alarm will be launched in  = " + restingTime);
      return triggetAtMillis;
   }

   /**
    * Type 2 is AlarmManager.ELAPSED_REALTIME_WAKEUP, which matches the elapsed-realtime trigger
    * from nextAlarmDelay. Nothing is scheduled if the alarm service or the intent is null. The
    * inexact set call lets the system shift delivery.
    */
   public static void scheduleAlarm(long triggetAtMillis, PendingIntent pendingIntent, Context context) {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
      if (alarmManager != null && pendingIntent != null) {
         if (canScheduleExactAlarm(context)) {
            alarmManager.setExact(2, triggetAtMillis, pendingIntent);
         } else {
            alarmManager.set(2, triggetAtMillis, pendingIntent);
         }
      }

   }

   public static boolean canScheduleExactAlarm(Context context) {
      boolean canScheduleExactAlarms = false;
      AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
      // API 33 and up needs USE_EXACT_ALARM. API 31-32 needs SCHEDULE_EXACT_ALARM plus the
      // AlarmManagerCompat.canScheduleExactAlarms check. Earlier versions need no permission.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         canScheduleExactAlarms = androidx.core.content.ContextCompat.checkSelfPermission(context,
                 "android.permission.USE_EXACT_ALARM") == PackageManager.PERMISSION_GRANTED;
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         if (androidx.core.content.ContextCompat.checkSelfPermission(context,
                 "android.permission.SCHEDULE_EXACT_ALARM") ==
                 PackageManager.PERMISSION_GRANTED) {
            // On API 31-32 both the granted permission and the AlarmManagerCompat check must pass;
            // without the permission the result stays false.
            canScheduleExactAlarms = androidx.core.app.AlarmManagerCompat.canScheduleExactAlarms(alarmManager);
         }
      }
      else {
         canScheduleExactAlarms = true;
      }
      return canScheduleExactAlarms;
   }
}
