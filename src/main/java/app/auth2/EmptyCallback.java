/*
 * LogoutCallback whose onLogout does nothing, for callers that need no reaction to logout.
 */
package app.auth2;

import logout.LogoutCallback;

public final class EmptyCallback implements LogoutCallback {
    public EmptyCallback() {
    }

    @Override
    public final void onLogout() {
    }
}
