/*
 * Looks up emergency numbers from a JSON raw resource parsed into static maps keyed by number and
 * mobile country code (MCC). The first lookup through findByCountry or isEmergencyNumber triggers
 * loadEmergencyNumbers when the entry map is empty. That load fills the shared maps, the loaded
 * flag and the resource-id caches, then always adds the "000" fallback entries for 112 and 911.
 * findEmergencyNumber derives the MCC from the network operator and returns the matching entry.
 * isEmergencyNumber answers yes or no, falling back to 112, 911 and a per-country 999 list when
 * the table cannot decide.
 */
package phone.emergency;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.orange.mysosh.R;
import com.orange.phone.settings.multiservice.MultiServiceManager;
import com.orange.phone.settings.multiservice.PreferenceConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import antispam.ScreeningHolder;

import app.carrier.OperatorUtil;
import app.carrier.UserUnlockState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmergencyNumbers {

    /**
     * True only after a load whose JSON parsed and whose wording and icon names all resolved; it
     * also stays true when the resource reads as empty, leaving only the fallbacks.
     */
    public static boolean loaded = false;

    /**
     * Only the keys matter (values are always true): they tell a known MCC with no matching number
     * apart from an unknown MCC.
     */
    public static final ConcurrentHashMap<String, Boolean> numbersByCountry = new ConcurrentHashMap<>(256);

    /**
     * Keys are (number as written in the resource, MCC); MCC "000" holds the 112 and 911
     * fallbacks.
     */
    public static final ConcurrentHashMap<Pair<String, String>, EmergencyNumber> numberEntries = new ConcurrentHashMap<>(256);

    /**
     * Filled lazily from a string array resource; holds the MCCs where 999 counts as an emergency
     * number in the fallback branch of isEmergencyNumber.
     */
    public static java.util.ArrayList sosNumbers;

    /**
     * Its adapter is refreshed at the end of each load.
     */
    public static ScreeningHolder listener;

    /**
     * Map resource names to ids across loads; only non-zero ids are stored, so a missing name is
     * looked up again next time.
     */
    public static final LruCache<String, Integer> wordingIdCache = new LruCache<>(4048);
    public static final LruCache<String, Integer> assetIdCache = new LruCache<>(4048);

    public static EmergencyNumber findEmergencyNumber(Context context, String number) {
        if (number != null && context != null && number.length() != 0) {

            // The MCC is the first three characters of the operator string, e.g. "20801" gives
            // "208"; a string shorter than five characters leaves it empty.
            String operator = OperatorUtil.getNetworkOperator(context); // code operateur
            String operatorCountry = "";
            if (operator.length() >= 5) {
                operatorCountry = operator.substring(0, 3);
            }

            return findByCountry(context, number, operatorCountry);

        }

        return null;
    }

    public static EmergencyNumber findByCountry(Context context,  String number, String operatorCountry) {

        PreferenceConfig emergencyNumberConfig = MultiServiceManager.instance.emergencyNumberConfig;
        if (emergencyNumberConfig != null && emergencyNumberConfig.isEnabled()) {
            // Every completed load adds the two fallback entries, so an empty map means no load
            // has run yet and later calls skip loading.
            if (numberEntries.isEmpty()) {
                loadEmergencyNumbers(context);
            }

            String normalizedNumber = PhoneNumberUtil.normalizeDiallableCharsOnly(number);

            // An MCC absent from the table, or an unknown one, falls back to the "000" entries for
            // 112/911.
            EmergencyNumber entry = numberEntries.get(new Pair<>(normalizedNumber, operatorCountry));
            // With a known MCC and an unlisted number this returns null, not the fallback; for
            // example, 112 on a known MCC is found only if that country lists it.
            return entry != null || numbersByCountry.containsKey(operatorCountry) ? entry : numberEntries.get(new Pair<>(normalizedNumber, "000"));
        }

        return null;
    }

    public static void loadEmergencyNumbers(Context context) {

        InputStream inputStream = context.getResources().openRawResource(R.raw.emergency_numbers);

        String data;
        Writer writer = new StringWriter();

        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            // Lines are concatenated without their line breaks, which JSON does not need between
            // tokens.
            String line = reader.readLine();
            while (line != null) {
                writer.write(line);
                line = reader.readLine();
            }
            data = writer.toString();

        } catch (IOException e) {
            // Empty data skips parsing while loaded stays true, so only the fallbacks end up in
            // the map.
            data = "";
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // Nothing much to do
            }
        }
        // Set before parsing so that any failure below can reset it and trigger the cleanup.
        loaded = true;

        if (!TextUtils.isEmpty(data)) {
            try {

                JSONArray completeData = new JSONArray(data);
                for (int i = 0; i < completeData.length(); i++) {

                    JSONObject countryData = completeData.getJSONObject(i);
                    String mcc = countryData.getString("MCC");
                    JSONArray numbers = countryData.getJSONArray("numbers");
                    for (int n = 0; n < numbers.length(); n++) {

                        JSONObject numberInfo = numbers.getJSONObject(n);
                        String number = numberInfo.getString("number");
                        String displayedNumber = numberInfo.getString("displayedNumber");

                        String wordingKey = numberInfo.getString("wordingKey");
                        Integer wordingId = wordingIdCache.get(wordingKey);
                        if (wordingId == null) {
                            // getIdentifier returns 0 when no string resource has that name.
                            wordingId = context.getResources().getIdentifier(wordingKey, "string", context.getPackageName());
                            if (wordingId != 0) {
                                wordingIdCache.put(wordingKey, wordingId);
                            } else {
                                loaded = false;
                                // Leaves only this country's number loop; its MCC is still
                                // recorded and later countries still parse, but the cleanup below
                                // then discards everything.
                                break;
                            }
                        }

                        String assetName = numberInfo.getString("assetName");
                        Integer assetId = assetIdCache.get(assetName);
                        if (assetId == null) {
                            assetId = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());
                            if (assetId != 0) {
                                assetIdCache.put(assetName, assetId);
                            } else {
                                loaded = false;
                                break;
                            }
                        }

                        int priority = numberInfo.getInt("priority");

                        boolean callable = numberInfo.getBoolean("isCallable");

                        Pair<String, String> key = new Pair<>(number, mcc);
                        // The label text is resolved once here, with the context's current
                        // resources.
                        EmergencyNumber value = new EmergencyNumber(context.getString(wordingId), displayedNumber, assetId, callable, priority);
                        numberEntries.put(key, value);
                    }

                    numbersByCountry.put(mcc, true);
                }

            } catch (JSONException e) {
                // A missing key or wrongly typed value also discards any partial table.
                loaded = false;
            }
        }
        if (!loaded) {
            // A partial table is never kept: either every country loads or none does.
            numberEntries.clear();
            numbersByCountry.clear();
        }

        // Added after the cleanup on every path, so 112 and 911 survive a failed load.
        numberEntries.put(new Pair<>("112", "000"),
                new EmergencyNumber(context.getString(R.string.emergencyNumber_non_orange_footprint_countries),
                        "112", R.drawable.icn_emergency_18, true, 1));

        numberEntries.put(new Pair<>("911", "000"),
                new EmergencyNumber(context.getString(R.string.emergencyNumber_non_orange_footprint_countries),
                        "911", R.drawable.icn_emergency_18, true, 1));

        // Update number list
        if (listener != null && listener.screening.adapter != null) {
            listener.screening.adapter.notifyDataSetChanged();
        }
    }

    public static boolean isEmergencyNumber(Context context, String number) {
        if (TextUtils.isEmpty(number) || context == null) {
            return false;
        }

        String normalizedNumber = PhoneNumberUtil.normalizeDiallableCharsOnly(number);

        // While the user is locked, 112 and 911 skip the whole block and reach the final true.
        boolean isUniversalSosNumber = "911".equals(normalizedNumber) || "112".equals(normalizedNumber);
        // 112 and 911 are always emergency numbers while the user is still locked
        if (!isUniversalSosNumber || UserUnlockState.isUserUnlocked(context)) {
            if (numberEntries.isEmpty()) {
                loadEmergencyNumbers(context);
            }
            if (sosNumbers == null) {
                // Filled only once; later changes to the resource are not picked up.
                java.util.ArrayList list = new java.util.ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.emergencyNumber_999)));
                sosNumbers = list;
            }

            String operator = OperatorUtil.getNetworkOperator(context);
            String operatorCountry = "";
            if (operator.length() >= 5) {
                operatorCountry = operator.substring(0, 3);
            }

            PreferenceConfig emergencyNumberConfig = MultiServiceManager.instance.emergencyNumberConfig;
            // When enabled, fully loaded and the MCC is known, the table decides. An MCC absent
            // from the table falls back to the "000" entries for 112/911.
            if (emergencyNumberConfig != null && emergencyNumberConfig.isEnabled() && loaded && !TextUtils.isEmpty(operatorCountry)) {
                // A known MCC is decided only by its own entries; an unknown MCC is true only for
                // 112 or 911.
                return numberEntries.containsKey(new Pair<>(normalizedNumber, operatorCountry))
                        || (!numbersByCountry.containsKey(operatorCountry)
                        && numberEntries.containsKey(new Pair<>(normalizedNumber, "000")));
            } else {
                // Reached when the config is missing or disabled, the load failed or the MCC is
                // empty: 112 and 911 give true, 999 gives true only if the MCC is in sosNumbers,
                // and anything else gives false.
                if (!isUniversalSosNumber && (!"999".equals(normalizedNumber) || !sosNumbers.contains(operatorCountry))) {
                    return false;
                }
            }
        }

        return true;
    }
}
