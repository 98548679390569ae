package voice;

/**
 * Codes of the bearer a voice call uses, as VoiceSlmTracker.getVoiceOverDataType gives them: 1
 * VoLTE (registered, or call capable on a 4G bearer), 2 Wi-Fi calling, 3 neither.
 */
public final class VoiceOverDataType {
    private VoiceOverDataType() {
    }

    public static String toLabel(int code) {
        switch (code) {
            case 1:
                return "VOLTE";
            case 2:
                return "VOWIFI";
            case 3:
                return "NONE";
            default:
                return "null";
        }
    }
}
