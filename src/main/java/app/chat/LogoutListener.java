package app.chat;

import app.evdedex.LogoutRequest;

/**
 * Told when the logout task has cleared the session: the session loses its brand, the request's
 * trace span ends and the host's callback is told on the request's handler.
 */
public final class LogoutListener {
    public final ChatSession session;
    public final LogoutRequest request;

    public LogoutListener(ChatSession session, LogoutRequest request) {
        this.session = session;
        this.request = request;
    }

    public void onLogout() {
        session.brandId = null;
        if (request.span != null) {
            request.span.end();
        }
        request.handler.post(request.listener::onLogout);
    }
}
