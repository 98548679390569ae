/*
 * StringMatcher that matches strings containing at least two different characters.
 */
package app.kpi2;

/**
 * The type Is not equals checker.
 */
public final class NonUniformStringCheck extends StringMatcher {

    /**
     * Compares each later char with the first and returns at the first difference. For example,
     * "aab" matches, while "aaa" and "" do not. A null argument throws NullPointerException.
     */
    @Override
    public boolean matches(String _text) {
        if (_text.length() > 0) {
            char first = _text.charAt(0);
            for (int i = 1; i < _text.length(); i++) {
                if (first != _text.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }
}
