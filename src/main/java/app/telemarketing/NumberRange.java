package app.telemarketing;

import org.json.JSONException;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * A number range such as "+33162*" (digits, optional leading '+', optional trailing '*' for any
 * further digits) with its legal category. pattern is the range as a regular expression that
 * LookupManager matches whole numbers against.
 */
public final class NumberRange {
    public final String pattern;
    public final CallLegality legality;

    public NumberRange(String range, CallLegality legality) throws JSONException {
        if (range == null || !range.matches("\\+?[0-9]+\\*?")) {
            throw new JSONException("Invalid range: " + range);
        }
        boolean open = range.endsWith("*");
        String digits = open ? range.substring(0, range.length() - 1) : range;
        this.pattern = Pattern.quote(digits) + (open ? "[0-9]*" : "");
        this.legality = legality;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumberRange && ((NumberRange) o).pattern.equals(pattern);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pattern);
    }
}
