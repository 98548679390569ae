package app.kpi2;

/**
 * Subclasses supply the matching rule; this base holds no state.
 */
public abstract class StringMatcher {
    /**
     * Does this string match against the criteria?
     *
     * @param content the string to check
     * @return {@code true} if the string matches, {@code false} otherwise
     */
    public abstract boolean matches(String content);
}
