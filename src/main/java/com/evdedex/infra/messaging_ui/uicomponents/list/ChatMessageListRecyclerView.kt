package com.evdedex.infra.messaging_ui.uicomponents.list

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView that shows a conversation's message list.
 */
class ChatMessageListRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    companion object
}
