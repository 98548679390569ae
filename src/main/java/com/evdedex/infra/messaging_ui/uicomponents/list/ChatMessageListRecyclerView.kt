package com.evdedex.infra.messaging_ui.uicomponents.list

import android.content.Context
import android.util.AttributeSet

import com.evdedex.infra.ui.view.sticky.StickyHeadersLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messages.list.MessagesAsListAdapter
import app.messages.list.MessagesAsListLoader

/**
 * The RecyclerView that shows a conversation's message list: the loader's rows in its adapter,
 * the newest at the bottom.
 */
class ChatMessageListRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    @JvmField
    val loader = MessagesAsListLoader(this)

    @JvmField
    val adapter: MessagesAsListAdapter = loader.adapter

    init {
        layoutManager = StickyHeadersLinearLayoutManager(context).apply { stackFromEnd = true }
        setAdapter(adapter)
    }

    /** Reads the conversation's messages again. */
    fun reload() = loader.reload()

    companion object
}
