package com.orange.care.djingo

/** The assistant's bots a conversation can start with (the initialBotId header). */
enum class BotId(val id: String) {
    UNKNOWN(""),
    DJINGO_ACCUEIL("djingo_accueil"),
    DJINGO_ADVISOR("djingo_advisor")
}
