package app.agent

import async.AsyncRequest
import app.common.Log2
import app.conversation2.ConversationListResultListener
import app.conversation2.FetchConcurrentConversationsCallable
import app.conversation2.FetchOpenConversationsCallable
import app.preview.QuoteLambda
import storage.PreferenceStore

/**
 * Issues two fetches: concurrent conversations for the brand, then open conversations for the
 * stored conversation ids.
 */
class RefreshNotUpdatedTask(val requestTask: RequestTask) : Runnable {

    override fun run() {
        val requestTask: RequestTask = requestTask
        Log2.logger.info(
            "RefreshNotUpdatedConversationsTask",
            "run RefreshNotUpdatedConversationsTask"
        )

        val account =
            requestTask.myAccount;
        val repo =
            account.conversationRepository;
        run {
            // Always sent, independent of the stored id set below.
            val fetchTask = AsyncRequest(
                FetchConcurrentConversationsCallable(
                    repo,
                    requestTask.brandId
                )
            );
            fetchTask.callback = com.google.firebase.messaging.j_2(requestTask)
            fetchTask.execute()
        }
        run {
            // Stored conversation ids of this brand
            val stringSet = PreferenceStore.preferences.getStringSet(
                PreferenceStore.getKey("KEY_UMS_CONVERSATION_SET", requestTask.brandId),
                HashSet<String>()
            )
            val conversationIds = HashSet(stringSet)
            // No stored ids: only the open-conversations fetch is skipped, since the first fetch
            // is already under way.
            if (conversationIds.size == 0) {
                return
            }
            // Each id passes through QuoteLambda and is joined with ", ". For example, two ids
            // become one string with one separator.
            val task = FetchOpenConversationsCallable(
                repo,
                conversationIds.joinToString(", ", transform = QuoteLambda.instance),
                requestTask.brandId
            );
            val fetchOpenConversationsRequest = AsyncRequest(task);
            fetchOpenConversationsRequest.callback =
                ConversationListResultListener(repo)
            fetchOpenConversationsRequest.execute()
        }
    }
}
