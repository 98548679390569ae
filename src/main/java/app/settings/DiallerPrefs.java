/*
 * Singleton preference store backed by the file "TheFakeDialler". When phone-state permission is
 * granted at construction, it pairs the first and second SIM phone accounts, using null for a slot
 * with no account. For example, a single account gives the pair (account, null).
 */
package app.settings;

import android.content.Context;
import android.telecom.PhoneAccountHandle;
import android.util.Pair;

import java.util.List;

import app.carrier.PermissionUtils;
import app.sim3.SimSubscriptionMapper;

public final class DiallerPrefs extends BasePrefs {
    public static DiallerPrefs instance;
    public DiallerPrefs(Context context) {
        super(context);
        if ( PermissionUtils.hasPhoneStatePermission(context)) {
            List<PhoneAccountHandle> phoneAccountHandles = SimSubscriptionMapper.getSimPhoneAccounts(context);
            PhoneAccountHandle phoneAccountHandleSim1 = null;
            if (!phoneAccountHandles.isEmpty())
                phoneAccountHandleSim1 = phoneAccountHandles.get(0);
            PhoneAccountHandle phoneAccountHandleSim2 = null;
            if (phoneAccountHandles.size() > 1)
                phoneAccountHandleSim2 = phoneAccountHandles.get(1);
            Pair<PhoneAccountHandle, PhoneAccountHandle> result = new Pair<>(phoneAccountHandleSim1, phoneAccountHandleSim2);
        }
    }

    /**
     * Returns null only when no instance exists yet and the context is null. The instance is built
     * once, so the singleton holds the application context rather than the caller's context.
     */
    public static DiallerPrefs getInstance(Context context) {
        if (instance == null && context != null)
            instance = new DiallerPrefs(context.getApplicationContext());
        return instance;
    }

    @Override
    public final String getPrefsName() {
        return "TheFakeDialler";
    }
}
