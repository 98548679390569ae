/*
 * Turns image-load failures and conversation starts into UserEvent records and hands each one to
 * the injected AnalyticsService through logUserEvent. Each method builds one event of a fixed
 * AnalyticsEventType with named properties.
 */
package analytics3

import analytics2.AnalyticsEventType
import analytics2.AnalyticsService
import analytics2.EventProperty
import analytics2.UserEvent
import auth.AuthType

open class AnalyticsEvents(private val analyticsService: AnalyticsService) {

    /**
     * Nullable arguments such as authType and error go into their properties unchanged rather than
     * being dropped or defaulted.
     */
    fun loadScImageFailed(
        authType: AuthType?,
        language: String,
        imageUrl: String,
        error: String?,
    ) {
        analyticsService.logUserEvent(
            UserEvent(
                AnalyticsEventType.LOAD_SC_IMAGE_FAILED,
                EventProperty("auth_type", authType),
                EventProperty("language", language),
                EventProperty("url", imageUrl),
                EventProperty("error", error),
            )
        )
    }

    /**
     * The key isSuccessRequest is camelCase while the other keys are snake_case, so anything
     * reading these events must match the exact strings.
     */
    fun startNewConversation(
        authType: AuthType?,
        language: String,
        isSuccessRequest: Boolean,
        conversationId: String,
        transactionId: String?,
        errorMessage: String?,
    ) {
        analyticsService.logUserEvent(
            UserEvent(
                AnalyticsEventType.START_NEW_CONVERSATION,
                EventProperty("auth_type", authType),
                EventProperty("language", language),
                EventProperty("isSuccessRequest", isSuccessRequest),
                EventProperty("conversation_id", conversationId),
                EventProperty("transaction_id", transactionId),
                EventProperty("error_message", errorMessage),
            )
        )
    }

}
