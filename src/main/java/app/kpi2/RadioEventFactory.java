package app.kpi2;

/**
 * Holds the telephony capabilities a voice call reads to tell VoLTE and Wi-Fi calling apart.
 */
public final class RadioEventFactory {
    public TelephonyCapabilities capabilities;

    public RadioEventFactory(TelephonyCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Reads the capabilities again from the same TelephonyManager, so VoLTE availability and the
     * hidden telephony service reflect the current radio state.
     */
    public void refresh() {
        capabilities = new TelephonyCapabilities(capabilities.telephony.telephonyManager);
    }
}
