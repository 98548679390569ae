package util;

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
}
