package com.evdedex.infra.messaging_ui.uicomponents.list

import android.content.Context
import android.util.AttributeSet

import com.evdedex.infra.ui.view.sticky.StickyHeadersLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messages.list.MessageAccessibilityDelegate
import app.messages.list.MessagesAsListAdapter
import app.messages.list.MessagesAsListLoader
import app.messages.list.MessagesScrollListener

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
        // a scroll reads the older rows once the top is near and shows the scroll-down button above the last row
        addOnScrollListener(MessagesScrollListener(adapter))
        setAccessibilityDelegateCompat(MessageAccessibilityDelegate(adapter, this))
    }

    /** Reads the conversation's messages again. */
    fun reload() = loader.reload()

    companion object
}
