package com.evdedex.infra.model

import android.os.Parcel
import android.os.Parcelable
import app.audio.ChatExtra
import app.validation.DbEncryptionHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The welcome message the chat shows when a conversation opens: its text, its quick-reply options and when it
 * is shown. The frequency is stored by ordinal (WelcomeMessageRepository, the parcel of ConversationViewParams).
 */
class LPWelcomeMessage(@JvmField var message: String?) : Parcelable {

    enum class MessageFrequency { FIRST_TIME_CONVERSATION, EVERY_CONVERSATION }

    @JvmField
    var messageFrequency: MessageFrequency = MessageFrequency.FIRST_TIME_CONVERSATION

    @JvmField
    var messageOptions: List<MessageOption> = emptyList()

    /**
     * The quick replies as a JSON array of the keys the welcome settings give them ("text", "action.value",
     * "action.metadata"); encrypted (version 1) when [encrypted]; null when there are none.
     */
    fun getQuickRepliesJson(encrypted: Boolean): String? {
        if (messageOptions.isEmpty()) return null
        val array = JSONArray()
        messageOptions.forEach { array.put(JSONObject().put("text", it.text).put("action.value", it.value).put("action.metadata", it.items)) }
        return if (encrypted) DbEncryptionHelper.encrypt(ChatExtra.VERSION_1, array.toString()) else array.toString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeInt(messageFrequency.ordinal)
        dest.writeTypedList(messageOptions)
    }

    companion object CREATOR : Parcelable.Creator<LPWelcomeMessage> {
        override fun createFromParcel(source: Parcel): LPWelcomeMessage =
            LPWelcomeMessage(source.readString()).apply {
                messageFrequency = MessageFrequency.values()[source.readInt()]
                @Suppress("UNCHECKED_CAST")
                messageOptions = source.createTypedArrayList(MessageOption.CREATOR as Parcelable.Creator<MessageOption>).orEmpty()
            }

        override fun newArray(size: Int): Array<LPWelcomeMessage?> = arrayOfNulls(size)
    }
}
