/*
 * Maps a list index to that message's content type, reading the list by position.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.models.chat.Message

class MessageContentTypeAtIndex (private val contentType: (Message) -> Any?, private val items: List<Message>): (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items.get(index))

}
