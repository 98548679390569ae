/*
 * ServiceBase subclass that holds a MessagingUi together with a LogoutRequest and gives that
 * request back as its listener.
 */
package app.chat;

import app.evdedex.LogoutRequest;
import listeners.Request;
import services.ServiceBase;

public final class ServiceHolder extends ServiceBase {
    public final MessagingUi messagingUi;
    public final LogoutRequest logoutRequest;

    public ServiceHolder(MessagingUi messagingUi, LogoutRequest logoutRequest) {
        this.messagingUi = messagingUi;
        this.logoutRequest = logoutRequest;
    }

    @Override // services.ServiceBase
    public final Request getListener() {
        // Returns the request passed to the constructor each time; no new one is made.
        return this.logoutRequest;
    }
}
