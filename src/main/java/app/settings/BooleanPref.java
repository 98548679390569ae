/*
 * Memoizes boolean preference reads in a static map keyed by preference name. After the first read
 * of a key, later reads return the cached value and never consult the SharedPreferences argument
 * again.
 */
package app.settings;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class BooleanPref extends Pref<Boolean> {
	public static final HashMap<String, Pref<?>> cache = new HashMap<>();

	public BooleanPref(String key, Boolean value, PrefListener listener) {
		super(key, value, listener);
	}

	/**
	 * A null prefs returns the default without caching anything. Only the first caller's listener
	 * is stored for a key, and the cast assumes every cached entry under that key is a
	 * BooleanPref.
	 */
	public static boolean getBooleanPref(SharedPreferences prefs, String key, boolean defaultValue, PrefListener listener) {
		if (prefs == null)
			return defaultValue;
		BooleanPref pref = (BooleanPref) cache.get(key);
		if (pref == null) {
			boolean value = prefs.getBoolean(key, defaultValue);
			cache.put(key, new BooleanPref(key, value, listener));
			return value;
		} else
			return pref.value;
	}
}
