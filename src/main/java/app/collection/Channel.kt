package app.collection

import app.bridge.callbacks.ExtraInfo

/** Where CallbackReference hands each [ExtraInfo] on; written from that caller. */
interface Channel {
    fun send(extraInfo: ExtraInfo)
}
