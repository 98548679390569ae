/*
 * Groups one call-log entry with the spam, premium, directory and external-profile records found
 * for it. Each list starts empty, so callers can add to it without null checks. Equality, hashing
 * and the text form all cover the caller and all four lists, and List equality is order-sensitive,
 * so two summaries match only when every list holds equal elements in the same order.
 */
package directory;

import com.orange.phone.database.CallLogEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallLogSummary {
    public CallLogEntity caller;
    public List<SpamStatusEntity> spamList = new ArrayList<>();
    public List<PremiumStatusEntity> premiumList = new ArrayList<>();
    public List<DirectoryStatusEntity> directoryList = new ArrayList<>();
    public List<CallInfoState> externalProfiles = new ArrayList<>();

    public CallLogSummary() {
    }

    /**
     * Returns null instead of throwing when no spam record is attached; otherwise returns the
     * first record added.
     */
    public SpamStatusEntity firstSpam(){
        return spamList.isEmpty() ? null : spamList.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CallLogSummary)) return false;
        CallLogSummary that = (CallLogSummary) o;
        return Objects.equals(caller, that.caller) && Objects.equals(spamList, that.spamList) && Objects.equals(premiumList, that.premiumList) && Objects.equals(directoryList, that.directoryList) && Objects.equals(externalProfiles, that.externalProfiles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(caller, spamList, premiumList, directoryList, externalProfiles);
    }

    @Override
    public String toString() {
        return "CallLog{" +
                caller +
                ", Spam=" + spamList +
                ", Premium=" + premiumList +
                ", Dir=" + directoryList +
                ", ExternalProfile=" + externalProfiles +
                '}';
    }

}
