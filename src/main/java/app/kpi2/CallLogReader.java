package app.kpi2;

/**
 * Reader of the system call log for a voice session; VoiceCallKpiSession.finalizeSession runs its
 * search for the call direction and duration inline on the session's instance.
 */
public final class CallLogReader {
}
