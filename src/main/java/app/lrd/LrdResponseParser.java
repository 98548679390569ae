/*
 * Turns a backend LRD response into a set of NumberedEntry objects. The status must be "OK", and
 * each item in "result" is parsed into a normalized number. Only items with both a "provider"
 * object and a non-empty "name" are kept, filled with their profile, address, type and provider
 * fields. A null response, a non-OK status or malformed JSON inside the loop all surface as a
 * JSONException.
 */
package app.lrd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import directory.ReverseDirectoryEntry;
import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;

/**
 * Parser class for LRD getList response.
 *
 */
public final class LrdResponseParser {

    /**
     * Returns an empty set when "result" is an empty array.
     */
    public static HashSet parseLrdResponse(Context context, JSONObject response) throws JSONException {
        if (response != null) {
            // getString throws when "status" is absent, and that JSONException escapes directly
            // because it is outside the inner handler.
            String status = response.getString("status");
            if ("OK".equals(status)) {
                try {
                    JSONArray results = response.getJSONArray("result");
                    HashSet entries = new HashSet();
                    LookupManager lookupManager = LookupManager.getInstance(context);
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        // A missing "number" throws here and aborts the whole parse through the
                        // outer catch, unlike a missing provider, which only skips the item.
                        NormalizedPhoneNumber normalizedPhoneNumber = lookupManager.parseNumber(item.getString("number"));
                        ReverseDirectoryEntry reverseDirectoryEntry = new NumberedEntry(normalizedPhoneNumber);
                        JSONObject provider;
                        try {
                            provider = item.getJSONObject("provider");
                        } catch (JSONException unused) {
                            // entries without provider are skipped
                            continue;
                        }
                        // optString returns "" for an absent name, so unnamed items are dropped
                        // silently after their number has already been parsed.
                        String name = item.optString("name");
                        if (!TextUtils.isEmpty(name)) {
                            reverseDirectoryEntry.name = name;
                            reverseDirectoryEntry.category = item.optString("category");
                            reverseDirectoryEntry.normalizedCategory = item.optString("normCategory");
                            JSONObject imageUrls = item.optJSONObject("profileImageUrl");
                            if (imageUrls != null) {
                                reverseDirectoryEntry.smallProfileImageUrl = imageUrls.optString("small");
                                reverseDirectoryEntry.mediumProfileImageUrl = imageUrls.optString("profileImageUrl");
                            }
                            reverseDirectoryEntry.squareLogoUrl = item.optString("logo");
                            reverseDirectoryEntry.avatarLogoUrl = item.optString("avatar");
                            reverseDirectoryEntry.reasonForCall = item.optString("reason");
                            JSONObject address = item.optJSONObject("address");
                            if (address != null) {
                                reverseDirectoryEntry.street = address.optString("street");
                                reverseDirectoryEntry.zipCode = address.optString("zipcode");
                                reverseDirectoryEntry.city = address.optString("city");
                            }
                            String type = item.optString("type");
                            // Only the exact, case-sensitive values "business" and "person" set
                            // these flags; any other type leaves both false.
                            reverseDirectoryEntry.isBusiness = "business".equals(type);
                            reverseDirectoryEntry.isPerson = "person".equals(type);
                            // The normalized category is compared case-insensitively, so
                            // "STOP_SECRET" also sets the flag.
                            reverseDirectoryEntry.isStopSecret = "stop_secret".equalsIgnoreCase(reverseDirectoryEntry.normalizedCategory);
                            reverseDirectoryEntry.provider = provider.optString("name");
                            reverseDirectoryEntry.providerIconUrl = provider.optString("logoUrl");
                            entries.add(reverseDirectoryEntry);
                        }
                    }

                    return entries;
                } catch (JSONException e) {
                    // The new message joins the prefix to the stack trace text with no separator.
                    // Only this message is kept, not the original exception as a cause.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Problem parsing LRD response");
                    sb2.append(Log.getStackTraceString(e));
                    throw new JSONException(sb2.toString());
                }
            }
            // For example, a status of "KO" produces "Invalid status: KO".
            throw new JSONException("Invalid status: " + status);
        }
        throw new JSONException("No response");
    }
}
