/*
 * Base holder for a keyed preference with a cached value and a change listener; the stored value
 * and the listener arguments are Boolean whatever T is.
 */
package app.settings;

public abstract class Pref<T> {
	public final String key;
	public final PrefListener listener;
	public Boolean value;

	public Pref(String key, Boolean value, PrefListener listener) {
		this.key = key;
		this.value = value;
		this.listener = listener;
	}

	public interface PrefListener {
		/**
		 * SettingsRegistry passes the preference key as the third argument.
		 */
		void onChanged(Boolean oldValue, Boolean newValue, String link);
	}
}
