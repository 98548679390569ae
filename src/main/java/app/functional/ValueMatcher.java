package app.functional;

/**
 * Decides whether a value is acceptable, given the state it is checked in.
 */
public interface ValueMatcher {
    boolean isValid(Object value, Object state);
}
