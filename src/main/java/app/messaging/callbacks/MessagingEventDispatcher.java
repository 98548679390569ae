/*
 * Implements ChatListener by forwarding each event to the delegate listener. Deprecated callbacks
 * are forwarded straight away on the caller's thread. Other events are wrapped in a Runnable and
 * handed to AnalyticsConfig: through handler.post for the data-carrying started event and both
 * error overloads, and through runOnMain for the rest. The Runnables shown keep a reference to
 * this dispatcher and read delegate only when they run, so a delegate replaced between posting and
 * running receives the event.
 */
package app.messaging.callbacks;

import com.evdedex.api.sdk.LPConversationData;
import com.evdedex.messaging.model.AgentData;

import app.broadcast2.AnalyticsConfig;
import model.ChatStateEvent;
import app.permission.PermissionType;
import app.listener.ChatListener;

public final class MessagingEventDispatcher implements ChatListener {
    /**
     * Must be set before any event is forwarded; SdkInstanceHolder.init sets it to a no-op
     * listener.
     */
    public ChatListener delegate;

    @Override
    @Deprecated
    public void onConversationStarted() {
        // Deprecated callbacks skip the handler and run on whichever thread called them.
        delegate.onConversationStarted();
    }

    @Override
    @Deprecated
    public void onConversationResolved() {
        delegate.onConversationResolved();
    }

    @Override
    public void onConversationStarted(LPConversationData data) {
        // Posted straight to handler rather than through runOnMain. The runnable also calls the
        // no-arg onConversationStarted on the delegate.
        AnalyticsConfig.instance.handler.post(new ConversationStartedRunnable(this, data));
    }

    @Override
    public void onConversationResolved(LPConversationData data) {
        // The runnable also fires the no-arg resolved and chat-state callbacks on the delegate, so
        // listeners get those from this single event.
        AnalyticsConfig.instance.runOnMain(new ConversationResolvedRunnable(this, data));
    }

    @Override
    @Deprecated
    public void onChatStateEvent(ChatStateEvent event) {
        delegate.onChatStateEvent(event);
    }

    @Override
    public void onCsatLaunched() {
        AnalyticsConfig.instance.runOnMain(new CsatLaunchedRunnable(this));
    }

    @Override
    public void onCsatSkipped() {
        AnalyticsConfig.instance.runOnMain(new CsatSkippedRunnable(this));
    }

    @Override
    @Deprecated
    public void onCsatConversationId(String conversationId) {
        delegate.onCsatConversationId(conversationId);
    }

    @Override
    public void onCsatSubmitted(int rating, String conversationId) {
        // The argument order changes here: the runnable takes the conversation id before the
        // rating.
        AnalyticsConfig.instance.runOnMain(new CsatSubmittedRunnable(this, conversationId, rating));
    }

    @Override
    public void onCsatDismissed() {
        AnalyticsConfig.instance.runOnMain(new CsatDismissedRunnable(this));
    }

    @Override
    public void onConversationMarkedUrgent() {
        AnalyticsConfig.instance.runOnMain(new UrgentMarkRunnable(this));
    }

    @Override
    public void onConversationMarkedNormal() {
        AnalyticsConfig.instance.runOnMain(new ConversationNormalRunnable(this));
    }

    @Override
    public void onLinkClicked(String url) {
        AnalyticsConfig.instance.runOnMain(new LinkClickedRunnable(this, url));
    }

    @Override
    public void onStructuredLinkClicked(String url) {
        AnalyticsConfig.instance.runOnMain(new StructuredLinkClickedRunnable(this, url));
    }

    @Override
    public void onWelcomeOptionTapped(String title) {
        AnalyticsConfig.instance.runOnMain(new WelcomeOptionTappedRunnable(this, title));
    }

    @Override
    public void onAgentTyping(boolean typing) {
        AnalyticsConfig.instance.runOnMain(new AgentTypingRunnable(this, typing));
    }

    @Override
    public void onPreventedPermission(PermissionType permissionType) {
        AnalyticsConfig.instance.runOnMain(new PreventedPermissionRunnable(this, permissionType));
    }

    @Override
    public void onAgentDetailsChanged(AgentData agentData) {
        AnalyticsConfig.instance.runOnMain(new AgentDetailsChangedRunnable(this, agentData));
    }

    @Override
    public void onPermissionDenied(PermissionType permissionType, boolean permanent) {
        AnalyticsConfig.instance.runOnMain(new PermissionDeniedRunnable(this, permissionType, permanent));
    }

    @Override
    public void onAgentAvatarTapped(AgentData agentData) {
        AnalyticsConfig.instance.runOnMain(new AgentAvatarTappedRunnable(this, agentData));
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        AnalyticsConfig.instance.runOnMain(new ConnectionChangedRunnable(this, connected));
    }

    @Override
    public void onConversationClosed() {
        AnalyticsConfig.instance.runOnMain(new ConversationClosedRunnable(this));
    }

    @Override
    public void onConversationRefresh() {
        AnalyticsConfig.instance.runOnMain(new ConversationRefreshRunnable(this));
    }

    @Override
    public void onUnauthenticatedExpired() {
        AnalyticsConfig.instance.runOnMain(new UnauthenticatedExpiredRunnable(this));
    }

    @Override
    public void onTokenExpired() {
        // The lambda reads delegate when it runs and sends no broadcast for this event.
        AnalyticsConfig.instance.runOnMain(() -> delegate.onTokenExpired());
    }

    @Override
    @Deprecated
    public void onError(ErrorType errorType, String message) {
        // Both error overloads use handler.post directly instead of runOnMain.
        AnalyticsConfig.instance.handler.post(new ErrorBroadcastRunnable(this, errorType, message));
    }

    @Override
    public void onError(ErrorCategory category, String message) {
        AnalyticsConfig.instance.handler.post(new ErrorTypeBroadcastRunnable(this, category, message));
    }

    @Override
    public void onOfflineHoursChanged(boolean active) {
        AnalyticsConfig.instance.runOnMain(new OfflineHoursChangedRunnable(this, active));
    }
}
