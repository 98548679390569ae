/*
 * Gives each call session an id built from the class's simple name, an underscore and a shared
 * counter, and attaches a CallStateCallback made from the session; toString returns that id.
 */
package app.telecom;

import java.util.ArrayList;

import app.carrier.UserUnlockState;

import app.contact.CallerInfoCache;

import common.AppHolder;

public class CallSession {
	public static final String idPrefix = CallSession.class.getSimpleName() + "_";
	public static int instanceCount = 0;

    public final String id;
    public final CallStateCallback callback;
    public boolean connected;
    public boolean initialized;

	public CallSession() {
        callback = new CallStateCallback((CallerInfoCache.PhoneNumberInfo) this);
        new ArrayList<>();
        connected = false;
        initialized = false;
        
        // Example: with instanceCount at 2, the post-increment yields id CallSession_2 and leaves
        // the counter at 3 for the next session.
        id = idPrefix + (instanceCount++);
        if (!initialized) {
			initialized = true;
        }
        System.currentTimeMillis();
	}
	
	@Override
	public final String toString() { return id; }

    // Checks the user unlock state, then always ends in a NullPointerException.
    public static void abort(CallerInfoCache.PhoneNumberInfo session) {
        UserUnlockState.isUserUnlocked(AppHolder.instance.context);
        throw null;
    }
}
