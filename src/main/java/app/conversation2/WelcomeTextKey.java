package app.conversation2;

import android.text.TextUtils;

import storage.PreferenceStore;

/** The quick replies (JSON) of the welcome message a brand shows, kept in the preferences of that brand. */
public final class WelcomeTextKey {
    public final String brandId;
    public final String value;

    private WelcomeTextKey(final String brandId, final String value) {
        this.brandId = brandId;
        this.value = value;
    }

    /** The quick replies of the brand's welcome message; null when it has none. */
    public static WelcomeTextKey create(final String brandId, final String quickRepliesJson) {
        return TextUtils.isEmpty(quickRepliesJson) ? null : new WelcomeTextKey(brandId, quickRepliesJson);
    }

    public void save() {
        PreferenceStore.getInstance().putString("KEY_WELCOME_QUICK_REPLIES", brandId, value);
    }
}
