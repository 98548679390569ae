/*
 * Passes when the value, cast to String, contains no ASCII letter; info is ignored.
 */
package app.kpi2;

import java.util.regex.Pattern;

public final class LetterFilter implements PairMatcher {
    @Override
    public final boolean test(Object value, Object info) {
        return !Pattern.compile("[a-zA-Z]+").matcher((String) value).find();
    }
}
