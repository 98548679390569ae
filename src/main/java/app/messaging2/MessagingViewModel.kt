/*
 * Holds the state of the messaging screen as LiveData fields: conversation data, error and loading
 * flags, and message texts.
 */
package app.messaging2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MessagingViewModel : ViewModel() {
    val conversationId = MutableLiveData<String?>()
    val customFieldsJson = MutableLiveData<String?>()
    val brandName = MutableLiveData<String?>()
    val ticketNumber = MutableLiveData<String?>()
    val contactPhone = MutableLiveData<String?>()
    val errorMessage = MutableLiveData<String?>()
    val channelName = MutableLiveData<String?>()
    val isLoading = MutableLiveData<Boolean>()
    val isConversationClosed = MutableLiveData<Boolean?>()
    val isConnected = MutableLiveData<Boolean?>()
    val userMessage = MutableLiveData<String?>()
    val pendingMessage = MutableLiveData<String?>()

    /**
     * These flags start false rather than null, so checks such as isConversationClosed.value ==
     * true see a defined closed state before any update.
     */
    init {
        isLoading.value = false
        isConversationClosed.value = false
        isConnected.value = false
    }
}
