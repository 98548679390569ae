package com.evdedex.infra.messaging_ui.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.ui.ConnectionRetryClickListener
import app.chat.ui.ConnectionRetryRunnable
import app.chat.ui.ConnectionStateRunnable
import app.chat.ui.HideViewRunnable
import com.orange.mysosh.R

/**
 * The conversation's connection banner (ConnectionBroadcastReceiver tells it the socket's
 * broadcasts). [state]: 0 hidden, 1 connecting (not shown yet), 2 connecting (shown), 3 not
 * connected, 4 connected again (shown a moment), 5 connection error. In 3 and 5 its button
 * connects again (ConnectionRetryClickListener).
 */
class ConnectionStatusController(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @JvmField
    var state = 0

    @JvmField
    var conversationFragment: ConversationFragment? = null

    private val statusText = TextView(context).apply { id = R.id.lpui_connection_status_text }
    private val retryButton = Button(context).apply {
        setText(R.string.lp_connection_retry)
        setOnClickListener(ConnectionRetryClickListener(this@ConnectionStatusController))
    }

    init {
        id = R.id.lpui_connection_status
        addView(statusText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(retryButton)
        setBackgroundResource(R.color.lpui_connection_status_background)
        visibility = View.GONE
    }

    fun setConnecting(connecting: Boolean) {
        if (connecting) {
            state = 1
            postDelayed(ConnectionStateRunnable(this), SHOW_CONNECTING_DELAY)
        } else {
            state = 3
        }
        updateUi()
    }

    fun onSocketOpen() {
        // a banner on screen tells it is connected again, then hides
        state = if (state == 2 || state == 3 || state == 5) 4 else 0
        updateUi()
        if (state == 4) postDelayed(HideViewRunnable(this), HIDE_DELAY)
    }

    /** Still connecting after the retry delay: not connected. */
    fun scheduleRetry() {
        postDelayed(ConnectionRetryRunnable(this), RETRY_DELAY)
    }

    fun updateUi() {
        val text = when (state) {
            2 -> R.string.lp_connection_connecting
            3 -> R.string.lp_connection_not_connected
            4 -> R.string.lp_connection_connected
            5 -> R.string.lp_connection_error
            else -> 0
        }
        if (text == 0) {
            visibility = View.GONE
            return
        }
        statusText.setText(text)
        retryButton.visibility = if (state == 3 || state == 5) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }

    companion object {
        private const val SHOW_CONNECTING_DELAY = 1000L
        private const val RETRY_DELAY = 10000L
        private const val HIDE_DELAY = 2000L
    }
}
