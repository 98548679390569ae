/*
 * Refreshes stored conversation state for the request task's session in two independent steps,
 * each run through AsyncRequest. The first fetches the concurrent conversations from the session's
 * repository and schedules a ConversationCounterReset for each one. The second reads the brand's
 * stored conversation ids and fetches their open conversations, whose result goes to
 * ConversationListResultListener.
 */
package app.agent

import async.AsyncRequest
import app.common.Log2
import app.conversation2.Conversation
import app.conversation2.ConversationCounterReset
import app.conversation2.ConversationListResultListener
import app.conversation2.FetchConcurrentConversationsCallable
import app.conversation2.FetchOpenConversationsCallable
import app.preview.QuoteLambda
import storage.PreferenceStore
import async.TaskExecutor

class RefreshNotUpdatedTask(val requestTask: RequestTask) : Runnable {

    override fun run() {
        val requestTask: RequestTask = requestTask
        Log2.logger.info(
            "RefreshNotUpdatedConversationsTask",
            "run RefreshNotUpdatedConversationsTask"
        )

        val account =
            requestTask.session;
        val repo =
            account.conversationRepository;
        run {
            val fetchTask = AsyncRequest<Any?>(
                FetchConcurrentConversationsCallable(
                    repo,
                    requestTask.sessionId
                )
            );
            // Conversations whose agent details were asked for and never came back: their request
            // counters start again from 0.
            fetchTask.callback = AsyncRequest.ResultCallback { result ->
                for (conversation in result as List<*>? ?: emptyList<Any>()) {
                    // The cast assumes every element is a Conversation; a null result falls back
                    // to an empty list, so nothing is reset.
                    TaskExecutor.execute(ConversationCounterReset(repo, (conversation as Conversation).conversationId))
                }
            }
            fetchTask.execute()
        }
        run {
            // Stored conversation ids of this brand
            val stringSet = PreferenceStore.preferences.getStringSet(
                PreferenceStore.getKey("KEY_UMS_CONVERSATION_SET", requestTask.sessionId),
                HashSet<String>()
            )
            val conversationIds = HashSet(stringSet)
            if (conversationIds.size == 0) {
                // Because run is inline, this return leaves run() itself; nothing follows this
                // block, so only the open-conversation fetch is skipped.
                return
            }
            // Each id passes through QuoteLambda.quoter and the results are joined with ", ", so
            // two ids become one string of two quoted ids separated by a comma and a space.
            val task = FetchOpenConversationsCallable(
                repo,
                conversationIds.joinToString(", ", transform = QuoteLambda.quoter),
                requestTask.sessionId
            );
            val fetchOpenConversationsRequest = AsyncRequest<Any?>(task);
            fetchOpenConversationsRequest.callback =
                ConversationListResultListener(repo)
            fetchOpenConversationsRequest.execute()
        }
    }
}
