/*
 * Singleton store for the file "SendCorrespondentNumberManager". It reports whether sending phone
 * numbers is allowed, which is false when the flag was never stored or the file is not open.
 */
package app.settings;

import android.content.Context;

public final class SendNumberPrefs extends BasePrefs {
	public static SendNumberPrefs instance;

	public SendNumberPrefs(Context context) {
		super(context);
	}

	/**
	 * Built on first call with the caller's context as given, not the application context.
	 */
	public static SendNumberPrefs getInstance(Context context) {
		if (instance == null)
			instance = new SendNumberPrefs(context);
		return instance;
	}

	@Override
	public final String getPrefsName() {
		return "SendCorrespondentNumberManager";
	}

	public final boolean canSendPhoneNumbers() {
		return getBoolean("HAS_PERMISSION_TO_SEND_PHONE_NUMBERS", false);
	}
}
