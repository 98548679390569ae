package app.carrier;

/** Marks that the device call log holds a call with the number (ContactInfoHandler). */
public final class CallLogEntry {
}
