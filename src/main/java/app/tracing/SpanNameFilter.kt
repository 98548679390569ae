/*
 * A predicate that accepts only spans named enableOfflineMessagingForConsumer.
 */
package app.tracing

class SpanNameFilter : (TraceSpan) -> Boolean {
    override fun invoke(lpTraceSpan: TraceSpan): Boolean = lpTraceSpan.name == "enableOfflineMessagingForConsumer"
}
