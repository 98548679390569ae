package directory;

import com.orange.phone.database.BlockedNumberEntity;

import java.util.List;

/**
 * Entries loaded for the call log.
 *
 * <p>"Loaded" flags tell whether the corresponding entries are loaded.
 */
public final class CallLogLoadResult {

    public CallLogLoadResult() {}

    public List<BlockedCountryEntity> premiumEntries;

    public List<BlockedNumberEntity> spamEntries;

    public List<CallLogSummary> callLogEntries;

    public boolean premiumLoaded;

    public boolean spamLoaded;

    public boolean callLogLoaded;

    /**
     * True only when the spam, premium and call-log loads are all flagged. If any flag is false,
     * its list may not be loaded yet.
     */
    public boolean isComplete() {
        return spamLoaded && premiumLoaded && callLogLoaded;
    }
}
