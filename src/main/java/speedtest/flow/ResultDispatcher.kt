package speedtest.flow

/** Receives the body of a speed-test side request (empty when it failed). */
fun interface ResultDispatcher {
    operator fun invoke(result: String)
}
