/*
 * Wraps one private SharedPreferences file behind typed getters and setters, with subclasses
 * supplying the file name and optionally replacing how it is opened. The file is opened only if
 * the user is unlocked at construction. Otherwise prefs stays null, every getter returns its
 * default and every setter does nothing.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.carrier.UserUnlockState;

public abstract class BasePrefs {
	public SharedPreferences prefs;

	/**
	 * openPrefs runs inside the super constructor, so a subclass override executes before that
	 * subclass's own field initializers have run.
	 */
	public BasePrefs(Context context) {
		if (UserUnlockState.isUserUnlocked(context))
			openPrefs(context);
	}

	public abstract String getPrefsName();

	public void openPrefs(Context context) {
		prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
	}

	public final boolean	getBoolean(String key, boolean defaultValue) {
		if (prefs != null)
			return prefs.getBoolean(key, defaultValue);
		return defaultValue;
	}

	/**
	 * Takes the default first and the key second, unlike getBoolean and getString; getInt and
	 * putLong use the same reversed order.
	 */
	public final long getLong(long defaultValue, String key) {
		if (prefs != null)
			return prefs.getLong(key, defaultValue);
		return defaultValue;
	}

	public final int getInt(int defaultValue, String key) {
		if (prefs != null)
			return prefs.getInt(key, defaultValue);
		return defaultValue;
	}

	public final String getString(String key, String defaultValue) {
		if (prefs != null)
			return prefs.getString(key, defaultValue);
		return defaultValue;
	}

	public final void	putBoolean(String key, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			// commit writes to disk synchronously before returning, whereas putString uses apply,
			// which writes asynchronously.
			editor.commit();
		}
	}

	public final void putLong(long value, String key) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public final void putInt2(int value, String key) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public final void putString(String key, String value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.apply();
		}
	}
}
