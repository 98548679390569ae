package app.listener;

import com.evdedex.api.sdk.LPConversationData;
import com.evdedex.messaging.model.AgentData;

import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;
import app.permission.PermissionType;
import model.ChatStateEvent;

/**
 * The host's listener for the messaging SDK's events, as MessagingEventDispatcher forwards them.
 */
public interface ChatListener {

    @Deprecated
    void onConversationStarted();

    @Deprecated
    void onConversationResolved();

    void onConversationStarted(LPConversationData data);

    void onConversationResolved(LPConversationData data);

    @Deprecated
    void onChatStateEvent(ChatStateEvent event);

    void onCsatLaunched();

    void onCsatSkipped();

    @Deprecated
    void onCsatConversationId(String conversationId);

    void onCsatSubmitted(int rating, String conversationId);

    void onCsatDismissed();

    void onConversationMarkedUrgent();

    void onConversationMarkedNormal();

    void onLinkClicked(String url);

    void onStructuredLinkClicked(String url);

    void onWelcomeOptionTapped(String title);

    void onAgentTyping(boolean typing);

    void onPreventedPermission(PermissionType permissionType);

    void onAgentDetailsChanged(AgentData agentData);

    void onPermissionDenied(PermissionType permissionType, boolean permanent);

    void onAgentAvatarTapped(AgentData agentData);

    void onConnectionChanged(boolean connected);

    void onConversationClosed();

    void onConversationRefresh();

    void onUnauthenticatedExpired();

    /** The authenticated user's token expired (or was refused); the host app signs in again. */
    void onTokenExpired();

    @Deprecated
    void onError(ErrorType errorType, String message);

    void onError(ErrorCategory category, String message);

    void onOfflineHoursChanged(boolean active);

    /**
     * Ignores every event; stands until the host sets its own listener.
     */
    class NoOpListener implements ChatListener {
        @Override public void onConversationStarted() {}
        @Override public void onConversationResolved() {}
        @Override public void onConversationStarted(LPConversationData data) {}
        @Override public void onConversationResolved(LPConversationData data) {}
        @Override public void onChatStateEvent(ChatStateEvent event) {}
        @Override public void onCsatLaunched() {}
        @Override public void onCsatSkipped() {}
        @Override public void onCsatConversationId(String conversationId) {}
        @Override public void onCsatSubmitted(int rating, String conversationId) {}
        @Override public void onCsatDismissed() {}
        @Override public void onConversationMarkedUrgent() {}
        @Override public void onConversationMarkedNormal() {}
        @Override public void onLinkClicked(String url) {}
        @Override public void onStructuredLinkClicked(String url) {}
        @Override public void onWelcomeOptionTapped(String title) {}
        @Override public void onAgentTyping(boolean typing) {}
        @Override public void onPreventedPermission(PermissionType permissionType) {}
        @Override public void onAgentDetailsChanged(AgentData agentData) {}
        @Override public void onPermissionDenied(PermissionType permissionType, boolean permanent) {}
        @Override public void onAgentAvatarTapped(AgentData agentData) {}
        @Override public void onConnectionChanged(boolean connected) {}
        @Override public void onConversationClosed() {}
        @Override public void onConversationRefresh() {}
        @Override public void onUnauthenticatedExpired() {}
        @Override public void onTokenExpired() {}
        @Override public void onError(ErrorType errorType, String message) {}
        @Override public void onError(ErrorCategory category, String message) {}
        @Override public void onOfflineHoursChanged(boolean active) {}
    }
}
