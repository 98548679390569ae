/*
 * Pairs each node kind with the snake-case string kept in its type property.
 */
package com.orange.care.djingo.models.chat

enum class NodeType( val type: String){
    LIST_BUTTON("list_button"),
    BLOCKING_LIST_BUTTON("blocking_list_button"),
    LINK_BUTTON("link_button"),
    QUICK_REPLY("quick_reply"),
    REUSABLE_CARD("reuseable_card"),
    QUICK_CARD("quick_card"),
    CHIPS_ACTION_BUTTON("chips_action_button");
}
