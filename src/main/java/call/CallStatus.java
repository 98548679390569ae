package call;

/**
 * Outcome a device-specific rule gives to a call's end codes (DeviceCodes): the voice end id is
 * chosen by its ordinal (VoiceCallSession.getEndId2): unknown (connected or not), normal (success
 * once speech happened), error (drop or failed call).
 */
public enum CallStatus {
    CODE_UNKNOWN,
    CODE_NORMAL,
    CODE_ERROR
}
