package app.kpi2;

/**
 * Gives access to the telephony state (TelephonyHolder holds one built from a TelephonyManager).
 */
public interface TelephonyProvider {
}
