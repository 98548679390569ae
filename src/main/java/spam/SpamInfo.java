/*
 * Spam verdict for one phone number, built from one of three sources: the on-device top spam list,
 * a given status and time, or one number's entry in a getSpamStatus response. The report counts,
 * flags and mainSpamType feed resolveStatus, which reduces them to a single SpamStatus. compareTo
 * orders instances newest first by lastUpdateTime. equals and hashCode use the same fields, and
 * neither looks at spamTypes or offlineStatus.
 */
package spam;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.lookup.NormalizedPhoneNumber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.spam.TopSpamListManager;

import app.telemarketing.CallLegality;

import util.StringUtils;

public final class SpamInfo implements Comparable {
    /**
     * Set from the server's isSpam, from the offline status, or forced true by ReportSpamTask;
     * together with userChoice it decides whether resolveStatus reads mainSpamType at all.
     */
    public boolean isSpam;
    /**
     * Report counts from the server response; the offline constructors leave them at 0.
     */
    public int positive;
    public int positive33700;
    public int positiveTopAppelant;
    public int positiveStopSecret;
    public int negative;
    public String mainSpamType;
    public boolean userChoice;
    /**
     * Checked first in resolveStatus and toString, ahead of hasError.
     */
    public boolean noData;
    public boolean hasError;
    /**
     * Null for server-built instances; otherwise the status found in the top spam list or given to
     * the constructor.
     */
    public final SpamStatus offlineStatus;
    public List<SpamCategory> spamTypes;
    public CallLegality rangeType;
    public String summary;
    /**
     * Sort key for compareTo, also included in equals and hashCode.
     */
    public long lastUpdateTime;

    /**
     * A status of null or NO_DATA means the number is not in the list. In that case it is not
     * spam, its type is UNKNOWN and its time is now. Otherwise only SCAM and TELEMARKETING count
     * as spam, and the time is the list's stored "time" value, or 0 if that value is absent.
     */
    public SpamInfo(Context context, NormalizedPhoneNumber normalizedPhoneNumber) {
        TopSpamListManager topSpamListManager = TopSpamListManager.instance;
        this.offlineStatus = topSpamListManager.findSpamType(context, normalizedPhoneNumber);
        this.summary = null;
        Objects.toString(this.offlineStatus);
        if (this.offlineStatus != null && this.offlineStatus != SpamStatus.NO_DATA) {
            this.isSpam = this.offlineStatus == SpamStatus.SCAM || this.offlineStatus == SpamStatus.TELEMARKETING;
            this.lastUpdateTime = topSpamListManager.getLong(0L, "time");
            this.mainSpamType = this.offlineStatus.name();
        } else {
            this.isSpam = false;
            this.lastUpdateTime = System.currentTimeMillis();
            this.mainSpamType = "UNKNOWN";
        }
        this.rangeType = CallLegality.UNDEFINED;
    }

    /**
     * Unlike the list constructor, this one also treats ACCEPTABLE as spam. A null status would
     * fail at name().
     */
    public SpamInfo(SpamStatus spamStatus, long j) {
        this.offlineStatus = spamStatus;
        this.summary = null;
        this.lastUpdateTime = j;
        this.isSpam = spamStatus == SpamStatus.SCAM || spamStatus == SpamStatus.TELEMARKETING || spamStatus == SpamStatus.ACCEPTABLE;
        this.mainSpamType = spamStatus.name();
        this.rangeType = CallLegality.UNDEFINED;
    }

    /**
     * Every key read with get* is required and throws JSONException if missing, except summary,
     * positive33700 and rangeType. For the three counts that can come back as -1, that value is
     * stored as 0, while positive and negative are kept as received. Each spamTypesRepartition
     * entry becomes a SpamCategory, with its double ratio narrowed to float.
     */
    public SpamInfo(JSONObject jSONObject) throws JSONException {
        int i = 0;
        this.offlineStatus = null;
        this.summary = jSONObject.optString("summary");
        this.isSpam = "true".equals(jSONObject.getString("isSpam"));
        this.negative = jSONObject.getInt("negative");
        this.positive = jSONObject.getInt("positive");
        this.positiveTopAppelant = jSONObject.getInt("positiveTopappelant");
        if (this.positiveTopAppelant == -1) {
            this.positiveTopAppelant = 0;
        }
        this.positiveStopSecret = jSONObject.getInt("positiveStopsecret");
        if (this.positiveStopSecret == -1) {
            this.positiveStopSecret = 0;
        }
        this.mainSpamType = jSONObject.getString("mainSpamType");
        if (jSONObject.has("positive33700")) {
            this.positive33700 = jSONObject.getInt("positive33700");
        }
        if (this.positive33700 == -1) {
            this.positive33700 = 0;
        }
        this.lastUpdateTime = System.currentTimeMillis();
        JSONArray jSONArray = jSONObject.getJSONArray("spamTypesRepartition");
        this.spamTypes = new ArrayList<>(jSONArray.length());
        while (i < jSONArray.length()) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            SpamCategory spamCategory = new SpamCategory(0);
            spamCategory.type = jSONObject2.getString("category");
            spamCategory.ratio = BigDecimal.valueOf(jSONObject2.getDouble("ratio")).floatValue();
            this.spamTypes.add(spamCategory);
            i++;
        }
        if (!jSONObject.has("rangeType")) {
            this.rangeType = CallLegality.UNDEFINED;
            return;
        }
        // rangeType may arrive as a numeric string or a number. For example, "2" gives
        // CallLegality.fromCode(2) and a non-numeric string gives UNDEFINED. If reading the value
        // as a string fails, it is read as an int instead.
        CallLegality fromCode;
        try {
            fromCode = CallLegality.fromCode(Integer.parseInt(jSONObject.getString("rangeType")));
        } catch (NumberFormatException unused) {
            fromCode = CallLegality.UNDEFINED;
        } catch (JSONException unused2) {
            fromCode = CallLegality.fromCode(jSONObject.getInt("rangeType"));
        }
        this.rangeType = fromCode;
    }

    // Share of the given category in percent, or 0 when it is not listed.
    public final int getCategoryPercent(String category) {
        List<SpamCategory> spamTypes = this.spamTypes;
        if (spamTypes != null) {
            for (SpamCategory spamCategory : spamTypes) {
                if (spamCategory.type.equals(category)) {
                    return Math.round(spamCategory.ratio * 100.0F);
                }
            }
        }
        return 0;
    }

    /**
     * The order matters: noData beats hasError, and both beat the stored type. Without isSpam or
     * userChoice the result is UNKNOWN whatever mainSpamType says. With either set, a type not
     * recognised by StatusParser also gives UNKNOWN.
     */
    public final SpamStatus resolveStatus() {
        if (this.noData) {
            return SpamStatus.NO_DATA;
        }
        if (this.hasError) {
            return SpamStatus.ERROR;
        }
        return (this.isSpam || this.userChoice) ? StatusParser.parseStatus(this.mainSpamType) : SpamStatus.UNKNOWN;
    }

    /**
     * The sign of Long.compare is flipped, so sorting puts the most recently updated entry first.
     * Long.compare only returns -1, 0 or 1, so the flip cannot overflow.
     */
    @Override
    public final int compareTo(Object obj) {
        SpamInfo spamInfo = (SpamInfo) obj;
        return -Long.compare(this.lastUpdateTime, spamInfo.lastUpdateTime);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SpamInfo)) {
            return false;
        }
        SpamInfo spamInfo = (SpamInfo) obj;
        if (this.positive == spamInfo.positive && this.positive33700 == spamInfo.positive33700 && this.positiveTopAppelant == spamInfo.positiveTopAppelant && this.positiveStopSecret == spamInfo.positiveStopSecret && this.negative == spamInfo.negative && TextUtils.equals(this.mainSpamType, spamInfo.mainSpamType) && this.isSpam == spamInfo.isSpam && this.userChoice == spamInfo.userChoice && this.noData == spamInfo.noData && this.hasError == spamInfo.hasError && this.rangeType == spamInfo.rangeType && TextUtils.equals(this.summary, spamInfo.summary) && this.lastUpdateTime == spamInfo.lastUpdateTime) {
            return true;
        }
        return false;
    }

    /**
     * lastUpdateTime is cut to its low 32 bits. rangeType must be non-null; every constructor sets
     * it.
     */
    @Override
    public final int hashCode() {
        int hash = ((((this.positive * 31 + this.positive33700) * 31 + this.positiveTopAppelant) * 31 + this.positiveStopSecret) * 31 + this.negative) * 31;
        hash = (hash + (this.mainSpamType != null ? this.mainSpamType.hashCode() : 0)) * 31 + (this.isSpam ? 1 : 0);
        hash = hash * 31 + (this.userChoice ? 1 : 0);
        hash = hash * 31 + (this.noData ? 1 : 0);
        hash = hash * 31 + (this.hasError ? 1 : 0);
        hash = (hash * 31 + (int) this.lastUpdateTime) * 31;
        hash = (this.rangeType.ordinal() + hash) * 31;
        return hash + (this.summary != null ? this.summary.hashCode() : 0);
    }

    /**
     * The noData and hasError cases print only a marker and hide all other fields; otherwise each
     * category is appended as [type, ratio].
     */
    @Override
    public final String toString() {
        if (this.noData) {
            return "NoData";
        }
        if (this.hasError) {
            return "Error";
        }
        String str = "isSpam " + this.isSpam + ", lastUpdateTime " + this.lastUpdateTime + ", positive " + this.positive + ", positive33700 " + this.positive33700 + ", positiveStopSecret " + this.positiveStopSecret + ", positiveTopAppelant " + this.positiveTopAppelant + ", negative " + this.negative + ", mainSpamType " + this.mainSpamType + ", userChoice " + this.userChoice + ", offLineStatus " + this.offlineStatus + ", rangeType " + this.rangeType + ", summary " + this.summary;
        if (this.spamTypes != null) {
            str = StringUtils.concat(str, " , spamTypesRepartition ");
            StringBuilder stringBuilder = new StringBuilder(str);
            for (SpamCategory spamCategory : this.spamTypes) {
                stringBuilder.append("[").append(spamCategory.type).append(", ").append(spamCategory.ratio).append("]");
            }
            str = stringBuilder.toString();
        }
        return str;
    }
}
