/*
 * Spools protobuf messages to files under the store's directory. getBytes serializes a message,
 * and getFile names its file with the current time in milliseconds and a suffix for the message
 * type.
 */
package com.v3d.android.library.ticket.spooler

import com.google.protobuf.MessageLite
import fr.v3d.model.proto.agent.AckMessage
import fr.v3d.model.proto.agent.CancelTicket
import fr.v3d.model.proto.agent.CreateTicket
import fr.v3d.model.proto.agent.CreateTicketMessage
import fr.v3d.model.proto.agent.GetTicket
import java.io.File
import storage.FileStore

class ProtoMessageSpooler(file : File) : FileStore(file) {
    override fun getBytes(element: Any?): ByteArray {
        // The cast throws ClassCastException for anything that is not a MessageLite, so callers
        // must pass protobuf messages only.
        element as MessageLite
        return element.toByteArray()
    }

    override fun getFile(element: Any?): File? {
        element as MessageLite
        // Only an exact class match counts, so any other class, subclasses included, falls to else
        // and gets no file.
        val type = when (element.javaClass) {
            CreateTicket::class.java -> "create_ticket"
            GetTicket::class.java -> "get_ticket"
            CancelTicket::class.java -> "cancel_ticket"
            AckMessage::class.java -> "ack_message"
            CreateTicketMessage::class.java -> "create_ticket_message"
            else -> null
        }

        // Unknown message types are not spooled
        return type?.let { File(directory, "${System.currentTimeMillis()}.${it}") }
    }
}
