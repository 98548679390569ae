package app.kpi2;

public final class ImeiValidator2 extends StringMatcher {
    @Override
    public final boolean matches(final String obj) {
        return obj.length() == 15;
    }
}
