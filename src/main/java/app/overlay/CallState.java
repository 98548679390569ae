package app.overlay;

/**
 * The call events the overlay follows. The order is the one CallOverlayController.handleCallState
 * branches on (by ordinal): 0 outgoing start, 1 and 4 the two call ends, 2 ringing, 3 answered,
 * 5 a new missed call (its date as extra argument), 6 no new missed call.
 */
public enum CallState {
    OUTGOING_START,
    OUTGOING_STOP,
    INCOMING_START,
    INCOMING_OFF_HOOK,
    INCOMING_STOP,
    NEW_MISSED_CALL,
    NO_NEW_MISSED_CALL
}
