/*
 * Background task that records a user's spam report for one number, first on the device and then
 * on the lookup server. doInBackground builds a SpamInfo marked as spam and as the user's choice.
 * It caches that SpamInfo in LookupManager and saves it through SpamDao before any other check, so
 * the local verdict stands even when the upload is skipped. Only then does it check the antispam
 * setting and connectivity, post an addSpamReport request with the carrier info, and turn the
 * response status into the integer passed to onPostExecute.
 */
package spam;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.HashMap;

import app.functional.Matcher2;

import app.carrier.CarrierInfo;
import app.carrier.NetworkUtils;

import com.orange.phone.settings.multiservice.MultiServiceManager;

import directory.SpamDao;

import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.lookup.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSpamTask extends AsyncTask<Void, Void, Integer> {
    public final Context context;
    public final NormalizedPhoneNumber number;
    public final SpamStatus status;
    public final CarrierInfo user;
    public final String source;

    public ReportSpamTask(Context context, NormalizedPhoneNumber number, SpamStatus status, CarrierInfo user, String source) {
        this.context = context;
        this.number = number;
        this.status = status;
        this.user = user;
        this.source = source;
    }

    // Returns -2 when antispam is disabled, -1 without network, 1 when the report was accepted, 0 otherwise.
    @Override
    public final Integer doInBackground(Void... voids) {
        // The offline constructor is used only to start the record; its isSpam and mainSpamType
        // are overwritten just below with the user's choice.
        SpamInfo spamInfo = new SpamInfo(this.context, this.number);
        spamInfo.isSpam = true;
        // The bounds check matters because StatusParser.NAMES has six entries for codes 0 to 5.
        // For example, NO_MATCH has code 6, so it gets a null type here and in the request.
        spamInfo.mainSpamType = this.status.code < StatusParser.NAMES.length ? StatusParser.NAMES[this.status.code] : null;
        spamInfo.userChoice = true;
        SpamInfo serviceInfo = LookupManager.getInstance(this.context).getServiceInfo(this.number);
        // The server's summary text is carried over unless the user has marked the number
        // ACCEPTABLE, in which case the new record has no summary.
        if (serviceInfo != null && this.status != SpamStatus.ACCEPTABLE) {
            spamInfo.summary = serviceInfo.summary;
        }
        LookupManager.getInstance(this.context).cacheServiceInfo(this.number, spamInfo);
        SpamDao.getInstance().save(this.context, this.number, spamInfo);
        boolean success = false;
        // Both early returns come after the local save, so a disabled antispam service (-2) or a
        // missing connection (-1) still leaves the user's report stored on the device.
        if (!MultiServiceManager.instance.isAntispamEnabled()) {
            return Integer.valueOf(-2);
        }
        if (!NetworkUtils.isNetworkConnected(this.context)) {
            return Integer.valueOf(-1);
        }
        String str = this.number.normalizedNumber;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("spammer", str);
        hashMap.put("isSpam", Boolean.TRUE);
        hashMap.put("spamType", this.status.code < StatusParser.NAMES.length ? StatusParser.NAMES[this.status.code] : null);
        // Start time for report_spam_delay, which spans only the server round trip.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject response = ServerRequest.postWithSimInfo(this.context, "addSpamReport", this.user, hashMap).payload;
        String responseStatus = null;
        if (response != null) {
            try {
                responseStatus = response.getString("status");
                // Only a status string equal to "OK" counts as success. A null payload, a missing
                // status key, or any other value all give 0, and the status read, possibly null,
                // is put in the bundle as report_spam_http_error.
                if ("OK".equals(responseStatus)) {
                    success = true;
                }
            } catch (JSONException unused) {
            }
        }
        Bundle bundle = new Bundle();
        Matcher2 analytics = MultiServiceManager.instance.matcher;
        if (success) {
            bundle.putLong("report_spam_delay", System.currentTimeMillis() - currentTimeMillis);
            bundle.putString("report_spam_category", this.status.code < StatusParser.NAMES.length ? StatusParser.NAMES[this.status.code] : null);
            if ("FROM_CONTACT_CARD".equals(this.source)) {
                analytics.getClass();
            } else if ("FROM_INCOMING_CALL".equals(this.source)) {
                analytics.getClass();
            } else if ("FROM_OUTGOING_CALL".equals(this.source)) {
                analytics.getClass();
            }
        } else {
            bundle.putString("report_spam_http_error", responseStatus);
            analytics.getClass();
        }
        return Integer.valueOf(success ? 1 : 0);
    }

    @Override
    public final void onPostExecute(Integer result) {
        if (result.intValue() == -1) {
            return;
        }
        if (result.intValue() == 0) {
            return;
        }
        result.intValue();
    }
}
