/*
 * Reads timing settings from the file "TheDiallerTimers" once, at construction, each falling back
 * to its default when unset or when the file is not open. Values are kept in final fields, so
 * later changes to the file are not seen by an existing instance. Defaults are in milliseconds,
 * for example 1000 * 60 * 60 * 24 for one day.
 */
package app.settings;

import app.MainApplication;

public final class TimerPrefs extends BasePrefs {
    public static volatile TimerPrefs instance;

    public final long premiumCacheValidity;
    public final long premiumRelevantTime;

    public final long reverseDirectoryCacheValidity;
    public final long reverseDirectoryRelevantTime;

    public final long spamCacheValidity;
    public final long spamRelevantTime;

    public final long lrdRelevantTime;

    public final int queryTaskBeforeCallTimeout;

    public final long spamDoneByUserRelevantTime;

    public final long spamBlockAutoValidity;

    public final int serverTimeoutMs;
    public final int serverResponseDelay;

    public final long externalProfileAnalyticsDelay;
    public final long externalProfileProvidersTimeout;
    public final long extDirCacheValidity;
    public final long extDirRelevantTime;
    public final long showOutdatedSpamBannerDelay;

    /**
     * Every value is read with getInt or getLong, whose arguments are the default first and the
     * key second.
     */
    public TimerPrefs(MainApplication mainApplication) {
        super(mainApplication);
        getInt(0, "ForceEndCallTimeoutValue");
        // Default of 7000 ms.
        serverTimeoutMs = getInt(7 * 1000, "ServerTimeout");
        serverResponseDelay = getInt(0, "ServerResponseDelay");
        // One day is 86,400,000 ms.
        reverseDirectoryCacheValidity = getLong(1000L * 60 * 60 * 24, "ReverseDirectoryDbCacheValidity");
        // 61 days is 5,270,400,000 ms, which exceeds the int range, so the long literal 1000L must
        // stay first for the product to be computed in long.
        reverseDirectoryRelevantTime = getLong(1000L * 60 * 60 * 24 * 61, "ReverseDirectoryRelevantTimeForUser");
        lrdRelevantTime = getLong(1000L * 60 * 60 * 24 * 30, "LRDRelevantTimeForUser");
        extDirRelevantTime = getLong(1000L * 60 * 60 * 24 * 61, "ExtDirRelevantTimeForUser");
        extDirCacheValidity = getLong(1000L * 60 * 60 * 24, "ExtDirDbCacheValidity");
        spamCacheValidity = getLong(1000L * 60 * 60 * 24, "SpamDbCacheValidity");
        spamRelevantTime = getLong(1000L * 60 * 60 * 24 * 61, "SpamRelevantTimeForUser");
        premiumCacheValidity = getLong(1000L * 60 * 60 * 24, "PremiumDbCacheValidity");
        premiumRelevantTime = getLong(1000L * 60 * 60 * 24 * 61, "PremiumNumberRelevantTimeForUser");
        // Default of 2000 ms.
        queryTaskBeforeCallTimeout = getInt(2000, "QueryTaskBeforeCallTimeout");
        spamDoneByUserRelevantTime = getLong(1000L * 60 * 60 * 24 * 61, "SpamDoneByUserRelevantTimeForUser");
        getLong(1000L * 60 * 60 * 24 * 61, "SpamReportValidity");
        getLong(1000L, "DelayBetweenAnswerAndHangUp");
        getLong(2000L, "DelayBeforeLateBackendWarning");
        // 14 days is 1,209,600,000 ms.
        spamBlockAutoValidity = getLong(1000L * 60 * 60 * 24 * 14, "SpamBlockAutoValidity");
        externalProfileAnalyticsDelay = getLong(1000L * 60 * 60 * 24, "ExternalProfileAnalyticsDelay");
        externalProfileProvidersTimeout = getLong(5000L, "ExternalProfileProvidersTimeout");
        showOutdatedSpamBannerDelay = getLong(1000L * 60 * 60 * 24 * 3, "ShowOutdatedSpamBannerDelay"); // 3 jours
        getLong(1000L * 60 * 60 * 24 * 182, "DelayBeforeAskAgainConsent");
        getLong(1000L * 3, "DisplayDurationForSpamReport");
    }

    @Override
    public final String getPrefsName() {
        return "TheDiallerTimers";
    }
}
