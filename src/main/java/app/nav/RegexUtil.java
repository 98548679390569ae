/*
 * Compiles the pattern anew on each call and tests whether the whole input matches.
 */
package app.nav;

import kotlin.text.Regex;

public final class RegexUtil {
    public static boolean matches(String pattern, String input) {
        Regex re = new Regex(pattern);
        return re.matches(input);
    }
}
