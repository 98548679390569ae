/*
 * Maps each header message kind to its wire type string; casing differs between entries.
 */
package com.orange.care.djingo.models.dto.messages

enum class HeaderMessageType(val type: String) {
    BURGER_MENU("menu_burger_button_clicked"),
    USER_MESSAGE("user_message"),
    CLICK_BUTTON("click_button"),
    CSAT_RATE("CSAT_RATE"),
    CSAT_BM_CHIPS("CSAT_BM_CHIPS")
}
