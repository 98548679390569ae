/*
 * Accepts an IMEI only when it has exactly 15 characters, ignoring the slot.
 */
package app.kpi2;

public final class ImeiValidator implements PairMatcher<String, TelephonyInfo> {
    @Override
    public final boolean test(String imei, TelephonyInfo slot) {
        return imei.length() == 15;
    }
}
