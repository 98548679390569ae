/*
 * Holds, in one singleton, the Android raw resource IDs the authentication manager reads: a fixed
 * array of two oma IDs, plus two maps from platform to lost_api and wt_api raw IDs. Every getter
 * returns the same static object on each call, so all callers share one array and one pair of
 * maps.
 */
package com.orange.authentication.manager;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ApiRawResources {
    public static final ApiRawResources INSTANCE = new ApiRawResources();
    /**
     * getOmaRawIds returns this array itself, so a caller that writes into it changes what every
     * later caller sees.
     */
    private static final Integer[] omaRawIds = {R.raw.oma_2009, R.raw.oma_2021};
    /**
     * PROD_FR and LOCAL (the sign-in servers' stand-in, whose raw files are zero placeholders) have an
     * entry. Looking up any other platform gives null.
     */
    private static final Map<LowLevelAuthenticationPlatform, Integer> lostApiRawIds = MapsKt.mapOf(TuplesKt.to(LowLevelAuthenticationPlatform.PROD_FR, Integer.valueOf(R.raw.lost_api)),
            TuplesKt.to(LowLevelAuthenticationPlatform.LOCAL, Integer.valueOf(R.raw.lost_api_local)));
    private static final Map<LowLevelAuthenticationPlatform, Integer> wtApiRawIds = MapsKt.mapOf(TuplesKt.to(LowLevelAuthenticationPlatform.PROD_FR, Integer.valueOf(R.raw.wt_api)),
            TuplesKt.to(LowLevelAuthenticationPlatform.LOCAL, Integer.valueOf(R.raw.wt_api_local)));

    private ApiRawResources() {
    }

    public final Integer[] getOmaRawIds() {
        return omaRawIds;
    }

    public final Map<LowLevelAuthenticationPlatform, Integer> getLostApiRawIds() {
        return lostApiRawIds;
    }

    public final Map<LowLevelAuthenticationPlatform, Integer> getWtApiRawIds() {
        return wtApiRawIds;
    }
}
