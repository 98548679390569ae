package util;

import org.json.JSONObject;

import app.bbox.hosts.ClientEntry;
import app.bbox.hosts.ClientWifi;

/**
 * Conversions of optional JSON values of the box gateway API (JSONObject.opt results).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** A number, or a string holding one, as an Integer; anything else (absent included) gives null. */
    public static Integer toInteger(Object value) {
        Long l = toLong(value);
        return l != null ? Integer.valueOf(l.intValue()) : null;
    }

    /** A number, or a string holding one, as a Long; anything else (absent included) gives null. */
    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The text itself, or null when it is null or blank. */
    public static String toStringOrNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value;
    }

    /**
     * One host of the box's host list (HostsApi). An entry without link type is rejected (null),
     * as is a Wi-Fi block without band: ResultMapper reads both.
     * The key names follow the box API's lowercase style; they are a guess, nothing in the tree names them.
     */
    public static ClientEntry parseClientEntry(JSONObject json) {
        String link = json.optString("link", null);
        if (link == null) {
            return null;
        }
        ClientWifi wifi = null;
        JSONObject wireless = json.optJSONObject("wireless");
        if (wireless != null) {
            String band = wireless.optString("band", null);
            if (band == null) {
                return null;
            }
            wifi = new ClientWifi(band, toInteger(wireless.opt("rssi0")), toInteger(wireless.opt("mcs")),
                    toInteger(wireless.opt("rate")));
        }
        Integer active = toInteger(json.opt("active"));
        return new ClientEntry(json.optString("hostname", null), link, json.optString("ipaddress", null),
                json.optString("macaddress", null), active != null ? active : 0, wifi);
    }
}
