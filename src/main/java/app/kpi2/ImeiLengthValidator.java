package app.kpi2;

public final class ImeiLengthValidator extends StringMatcher {
    @Override
    public final boolean matches(final String obj) {
        return obj.length() == 15;
    }
}
