/*
 * Terminal configuration built from a BackendResponse by parse, which reads the payload status
 * and, when it is OK, the result's ttl, configTs, profile flag, update info, activated services
 * with their per-service objects, and per-language assistance URLs. Optional sections fall back to
 * empty collections or defaults, while a missing required field yields a response with code -10
 * and no data.
 */
package app.settings2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponse extends BackendResponse {

    @Override
    public String toString() {
        // Details and services are listed only for an OK status.
        final StringBuilder sb = new StringBuilder("status " + this.status);
        if ("OK".equals(this.status)) {
            sb.append(", ttl ").append(this.ttl).append(", configTs ").append(this.configTs);
            final List<String> services = this.activatedServices;
            if (services != null && services.size() > 0) {
                for (final String aService : this.activatedServices) {
                    sb.append(", service ").append(aService).append(" ");
                }
            }
        }
        return sb.toString();
    }

    public final String status;
    public final long ttl;
    public final long configTs;
    public ArrayList<String> activatedServices;
    public HashMap<String, JSONObject> serviceProfiles;

    public ConfigResponse(final BackendResponse r, final String status, final long ttl, final long configTs) {
        super(r.command, r.code, r.body, r.payload);
        this.status = status;
        this.ttl = ttl;
        this.configTs = configTs;
    }

    /**
     * Wraps a runtime failure under the "getTerminalConfig" command with status KO, keeping code
     * -7 from the exception constructor.
     */
    public ConfigResponse(final RuntimeException e) {
        super("getTerminalConfig", e);
        this.status = "KO";
        this.ttl = 0;
        this.configTs = 0;
    }

    public Boolean profileFlag;

    public boolean operatorCustomer;

    public HashMap<String, String> assistanceUrls;

    public int updateState;

    public String updateVersion;

    public boolean hasProfile;

    /**
     * Used for non-OK or failed parses: ttl and configTs are zero and the collections stay null.
     */
    public ConfigResponse(final BackendResponse r, final String status) {
        super(r.command, r.code, r.body, r.payload);
        this.status = status;
        this.ttl = 0;
        this.configTs = 0;
    }

    public static ConfigResponse parse(final BackendResponse r) {
        String status = null;
        try {
            final JSONObject p = r.payload;
            // status, result, ttl and configTs are required; the get calls throw JSONException,
            // which is caught at the end.
            status = p.getString("status");
            if (!"OK".equals(status)) {
                return new ConfigResponse(r, status);
            }
            final JSONObject result = p.getJSONObject("result");
            final long ttl = result.getLong("ttl");
            final long configTs = result.getLong("configTs");
            final ConfigResponse response = new ConfigResponse(r, status, ttl, configTs);


            final JSONObject profile = result.optJSONObject("profile");
            if (profile != null) {
                // hasProfile becomes true only when the flag key is present, so a profile without
                // it leaves both fields false.
                if (profile.has("orange")) {
                    response.operatorCustomer = profile.optBoolean("orange");
                    response.hasProfile = true;
                }
            }

            // Absent update fields default to 0 and an empty string.
            response.updateState = result.optInt("updateState", 0);
            response.updateVersion = result.optString("updateVersion", "");

            ArrayList<String> activatedServices;
            // Any JSONException here, for example a missing array, replaces the whole list with an
            // empty one and drops entries already read.
            try {
                final JSONArray services = result.getJSONArray("activatedServices");
                activatedServices = new ArrayList<String>(services.length());
                for (int i = 0; i < services.length(); i++) {
                    activatedServices.add(services.getString(i));
                }
            } catch (JSONException e) {
                activatedServices = new ArrayList<String>(0);
            }
            response.activatedServices = activatedServices;

            // Only activated services with an object under "service" get an entry; services
            // ["a","b"] with only "a" present give one entry.
            HashMap<String, JSONObject> serviceProfile = new HashMap<String, JSONObject>(0);
            if (activatedServices.size() > 0) {
                final JSONObject serviceObjects = result.optJSONObject("service");
                if (serviceObjects != null) {
                    for (String aService : activatedServices) {
                        final JSONObject serviceObject = serviceObjects.optJSONObject(aService);
                        if (serviceObject != null) {
                            serviceProfile.put(aService, serviceObject);
                        }
                    }
                }
            }
            response.serviceProfiles = serviceProfile;

            HashMap<String, String> assistanceUrls = new HashMap<String, String>(0);
            // Languages are upper-cased, so "en" becomes "EN", and a repeated language keeps its
            // last URL; an entry without language or url ends the loop but keeps earlier entries.
            try {
                final JSONArray assistanceUrlsJsonArray = result.optJSONArray("assistanceUrls");
                if(assistanceUrlsJsonArray != null) {
                    for (int i = 0; i < assistanceUrlsJsonArray.length(); i++) {
                        final JSONObject assistanceUrl = assistanceUrlsJsonArray.getJSONObject(i);
                        assistanceUrls.put(assistanceUrl.getString("language").toUpperCase(Locale.US), assistanceUrl.getString("url"));
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
            response.assistanceUrls = assistanceUrls;

            return response;
        } catch (JSONException e) {
            // Code -10 marks a parse failure; status keeps whatever was read before the error, or
            // null.
            final BackendResponse r2 = new BackendResponse(r.command, -10, null, null);
            return new ConfigResponse(r2, status);
        }
    }
}
