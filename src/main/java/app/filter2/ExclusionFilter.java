/*
 * Matches only strings absent from the shared static excluded list, so adding a string there makes
 * it fail.
 */
package app.filter2;

import java.util.ArrayList;

import app.kpi2.StringMatcher;

public final class ExclusionFilter extends StringMatcher {

    public static final ArrayList<String> excluded = new ArrayList<String>() {};

    @Override
    public boolean matches(final String input) {
        return !excluded.contains(input);
    }
}
