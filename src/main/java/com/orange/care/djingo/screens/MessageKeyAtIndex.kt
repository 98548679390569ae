/*
 * Maps a list index to that message's key, reading the given list by position.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.models.chat.Message

class MessageKeyAtIndex(private val key: (Message) -> Any, private val items: List<Message>): (Int) -> Any {

    override operator fun invoke(index: Int): Any = key(items.get(index))
}
