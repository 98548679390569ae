package animation

/**
 * Yields each value returned by [source] until it returns null.
 */
suspend fun SequenceScope<Any>.pollingSequence(source: SectionComposables): Unit {
    while (true) {
        val item = source()
        // A null result ends the sequence, and source is not called again.
        if (item == null) break
        yield(item as Any)
    }
}
