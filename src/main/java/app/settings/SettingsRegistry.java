/*
 * Holds the app's default SharedPreferences and fans out boolean changes. setBoolean writes the
 * value, updates the shared BooleanPref cache and, when an already cached value changes, calls the
 * dispatcher, which notifies every registered listener whose key set contains that key. init must
 * run before getInstance returns non-null.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.MainApplication;
import app.carrier.UserUnlockState;

public final class SettingsRegistry {
   public static SettingsRegistry instance;
   public final SharedPreferences prefs;
   /**
    * Maps each listener to the set of keys it wants to hear about; a listener is called once per
    * matching change.
    */
   public final HashMap<Pref.PrefListener, Set<String>> listeners = new HashMap<>();
   /**
    * Dispatcher attached to every BooleanPref that setBoolean creates.
    */
   public final Pref.PrefListener listener = (oldValue, newValue, key) -> {
      for (Map.Entry<Pref.PrefListener, Set<String>> entry : listeners.entrySet()) {
         Set<String> prefSet = entry.getValue();
         if (prefSet.contains(key))
            entry.getKey().onChanged(oldValue, newValue, key);
      }
   };

   public SettingsRegistry(Context context) {
      // While the user is locked, prefs is null for this instance's lifetime and setBoolean
      // returns without writing.
      if (!UserUnlockState.isUserUnlocked(context))
         prefs = null;
      else
         prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
   }

   public static synchronized void init(MainApplication mainApplication) {
      if (instance == null)
         instance = new SettingsRegistry(mainApplication.getApplicationContext());
   }

   public static synchronized SettingsRegistry getInstance() {
      return instance;
   }

   public final void setBoolean(String key, boolean value) {
      // The cache is guarded by the BooleanPref class lock for this method.
      synchronized (BooleanPref.class) {
         if (prefs == null)
            return;
         prefs.edit().putBoolean(key, value).apply();
         BooleanPref pref = (BooleanPref) BooleanPref.cache.get(key);
         // The first write for a key only creates the cache entry; no listener is notified.
         if (pref == null)
            BooleanPref.cache.put(key, new BooleanPref(key, value, listener));
         else {
            Boolean newValue = value;
            Boolean oldValue = pref.value;
            pref.value = newValue;

            // Example: cached true, write false, and the listener is called with (true, false,
            // key); writing false again calls nothing.
            if (newValue != oldValue)
               pref.listener.onChanged(oldValue, newValue, pref.key);
         }
      }
   }
}
