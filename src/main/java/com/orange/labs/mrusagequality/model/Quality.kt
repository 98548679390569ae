package com.orange.labs.mrusagequality.model

import kotlinx.serialization.Serializable

@Serializable
enum class Quality {
    UNKNOW,
    NOT_COMPUTED,

    /**
     * BAD is a value for qualified MRUQ services as bad
     */
    BAD,
    /**
     * MEDIUM is a value for qualified MRUQ services as medium
     */
    MEDIUM,
    /**
     * GOOD is a value for qualified MRUQ services as good
     */
    GOOD;


    /**
     * Codes differ from ordinals (GOOD is ordinal 4, code 5), and NOT_COMPUTED's 7 exceeds GOOD's
     * 5.
     */
    fun value(): Int {
        return when (this) {
            UNKNOW -> 0
            NOT_COMPUTED -> 7
            BAD -> 1
            MEDIUM -> 3
            GOOD -> 5
        }
    }
}
