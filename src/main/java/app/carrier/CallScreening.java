/*
 * Reports call screening as enabled only when both the antispam service and the top spam list are
 * enabled.
 */
package app.carrier;

import app.spam.TopSpamListManager;

import com.orange.phone.settings.multiservice.MultiServiceManager;

public final class CallScreening {

    public static boolean isScreeningEnabled() {
        return MultiServiceManager.instance.isAntispamEnabled() && TopSpamListManager.instance.isEnabled();
    }

}
