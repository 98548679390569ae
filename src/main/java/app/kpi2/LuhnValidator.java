package app.kpi2;

public final class LuhnValidator extends StringMatcher {
    @Override
    public final boolean matches(final String obj) {
        final String string = new StringBuffer(obj).reverse().toString();
        boolean b = false;
        int n = 0;
        for (int i = 0; i < string.length(); ++i, b = !b) {
            int n2 = Character.digit(string.charAt(i), 10);
            if (n2 < 0) {
                return false;
            }
            if (b) {
                n2 *= 2;
                if (n2 > 9) {
                    n2 -= 9;
                }
            }
            n += n2;
        }
        return string.length() > 0 && n % 10 == 0;
    }
}
