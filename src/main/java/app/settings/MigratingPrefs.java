/*
 * Opens an encrypted preferences file named "ENCRYPTED_" plus the subclass's name, using AES-256
 * SIV for keys and AES-256 GCM for values under a keystore master key. When the encrypted file is
 * empty and the plain file with the bare name has entries, they are moved across. Any exception
 * during opening or migration falls back to the plain file.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class MigratingPrefs extends BasePrefs {

	public MigratingPrefs(Context context) {
		super(context);
	}

	@Override
	public final void openPrefs(Context context) {
		try {
			prefs = EncryptedSharedPreferences.create(
					"ENCRYPTED_".concat(getPrefsName()),
					MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
			// Migration only starts while the encrypted file is empty, so once entries have been
			// copied it does not run again on later opens.
			if (prefs.getAll().isEmpty()) {
				SharedPreferences legacyPrefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
				if (!legacyPrefs.getAll().isEmpty()) {
					migrateFrom(legacyPrefs);
				}
			}
		} catch (Exception ignore) {
			// Also reached when migration fails partway. Keys already moved then sit only in the
			// encrypted file, which is not the file used from here on.
			prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		}
	}

	/**
	 * Copies each legacy entry by its runtime type, committing it to the new file before removing
	 * it from the legacy file. Example: legacy {"a": 1, "b": "x"} ends empty, with both entries in
	 * the encrypted file. Values of any other type stay in the legacy file.
	 */
	public final void migrateFrom(SharedPreferences legacyPrefs) {
		Map<String, ?> all = legacyPrefs.getAll();
		SharedPreferences.Editor editor = prefs.edit();
		SharedPreferences.Editor legacyEditor = legacyPrefs.edit();
		// Iterates a snapshot returned by getAll, so the removals queued through legacyEditor do
		// not disturb the loop.
		for (Map.Entry<String, ?> entry : all.entrySet()) {
			String key = entry.getKey();
			Object o = entry.getValue();
			if (o instanceof Integer) {
				editor.putInt(key, (Integer) o).commit();
				legacyEditor.remove(key).apply();
			} else if (o instanceof Boolean) {
				editor.putBoolean(key, (Boolean) o).commit();
				legacyEditor.remove(key).apply();
			} else if (o instanceof Long) {
				editor.putLong(key, (Long) o).commit();
				legacyEditor.remove(key).apply();
			} else if (o instanceof Float) {
				editor.putFloat(key, (Float) o).commit();
				legacyEditor.remove(key).apply();
			} else if (o instanceof Set<?>) {
				//noinspection unchecked
				editor.putStringSet(key, (Set<String>) o).commit();
				legacyEditor.remove(key).apply();
			} else if (o instanceof String) {
				editor.putString(key, (String) o).commit();
				legacyEditor.remove(key).apply();
			} else {
				// A SharedPreferences type not managed has been found
				Objects.toString(o);
			}
		}
	}
}
