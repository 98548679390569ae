/*
 * Keeps a single process-wide wrapper around a private shared preferences file, created on the
 * first getInstance call and reused afterwards.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lazily created singleton holding the disaster recovery shared preferences.
 */
public final class DisasterRecoveryPrefs {

  public static final Object lock = new Object();

  public static DisasterRecoveryPrefs instance;

  public final SharedPreferences preferences;

  public DisasterRecoveryPrefs(Context context) {
    preferences = context.getSharedPreferences("com.v3d.zalveren.DISASTER_RECOVERY",  Context.MODE_PRIVATE);
  }

  public static DisasterRecoveryPrefs getInstance(Context context) {
    // Checking and creating under the shared lock gives concurrent first callers one instance;
    // contexts passed on later calls go unused.
    synchronized (lock) {
      if (instance == null) {
        instance = new DisasterRecoveryPrefs(context);
      }
      return  instance;
    }
  }

}
