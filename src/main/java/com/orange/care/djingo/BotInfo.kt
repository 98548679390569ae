/*
 * Process-wide mutable state for the bot session and history, held in one object whose fields any
 * code can read or overwrite, plus timing values in milliseconds.
 */
package com.orange.care.djingo

import androidx.compose.ui.graphics.Color


object BotInfo {
    //Session elements
    var botId: String = BotId.UNKNOWN.id
    var sessionId : String? = null
    var lastupdateDate : String? = null
    var parcours : String? = null
    var assistanceUrl : String? = null
    var previusLastupdateDate : String? = null
    var messageId : String? = null
    var messageBase: String? = null
    var firstIntentionSend = false

    //Bot History elements
    var historyOffset: Int = 0
    /**
     * DjingoFragment overwrites this with the theme's brand primary colour whenever its content
     * composes; until then it stays blue.
     */
    var primaryColor: Color = Color.Blue

    const val TYPING_TEMPO = 90000L //90sec
    const val MAIN_REQUEST_TRY_MAX = 3
    var messageTempo: Long = 10000L //10sec
    var statusTempo : Long = 10000L //10sec

}
