package app.telephony;

import android.content.Context;
import android.os.Bundle;

import app.lookup.LookupManager;

import com.orange.phone.premiumnumber.PremiumNumberInfo;
import com.orange.phone.settings.multiservice.MultiServiceManager;

/**
 * Marks phone numbers as premium in the lookup cache.
 */
public final class PremiumNumberNotifier {

    public final static int FLAG_NONE = 0;

    /**
     * Marks the given numbers as premium
     * @param context
     * @param httpError the HTTP error reported while fetching premium number data
     * @param numbers An array of Strings representing the numbers
     */
    public static void markPremiumNumbers(Context context, String httpError, String[] numbers) {
        final Bundle lookupResult = new Bundle();
        lookupResult.putString("is_premium_http_error", httpError);

        MultiServiceManager.instance.premiumNumberConfig.getClass();
        // One PremiumNumberInfo instance is shared by every number cached in the loop below.
        final PremiumNumberInfo pni = new PremiumNumberInfo();
        pni.isPremium = true;

        final LookupManager lookupManager = LookupManager.getInstance(context);
        // An empty array caches nothing. Each number is parsed before it is used as the cache key.
        for (String number : numbers) {
            lookupManager.cachePremiumInfo(lookupManager.parseNumber(number), pni);
        }
    }
}
