/*
 * Callback contract for chat dialog lifecycle events: the dialog loading, the dialog closing, an
 * agent joining and a session starting. Every argument may be null.
 */
package app.chat.listeners;

import actions.ActionResolver;

import org.jetbrains.annotations.Nullable;

public interface BaseChatListener {
    void onDialogLoaded(@Nullable ActionResolver actionResolver);
    void onDialogClosed(@Nullable String reason);
    void onAgentJoined(@Nullable String agentName);
    void onSessionStarted(@Nullable String dialogId);
}
