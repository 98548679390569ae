package app.functions

/** Receives one value (the event handed to an annotated subscriber method). */
fun interface Consumer<T> {
    fun accept(t: T)
}
