package storage

import app.agent.ConversationOrigin

/** Which server keeps a closed conversation: the live one (UMS) for a day after it ended, then the history (INCA). */
object AmsConversations {

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun sourceOf(endTimestamp: Long): ConversationOrigin.OriginType =
        if (System.currentTimeMillis() - endTimestamp > DAY_MILLIS) ConversationOrigin.OriginType.INCA else ConversationOrigin.OriginType.UMS
}
