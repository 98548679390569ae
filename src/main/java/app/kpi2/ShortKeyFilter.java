package app.kpi2;

public final class ShortKeyFilter implements PairMatcher {
    @Override
    public final boolean test(Object obj, Object obj2) {
        String str = (String) obj;
        TelephonyInfo entry = (TelephonyInfo) obj2;
        return str.length() < 3;
    }
}
