/*
 * Creates trace spans and batches finished ones for export. startSpan makes random ids and
 * registers the span in activeSpans. When currentSpan is set, it reuses that span's trace id and
 * records it as the parent. TraceSpan.end moves a span into finishedSpans and may call flush.
 * flush drains that list under its lock, converts each span to an OtlpSpan, and hands the same
 * batch to every exporter.
 */
package app.tracing

import com.evdedex.infra.otel.models.OtlpAttribute
import com.evdedex.infra.otel.models.OtlpSpan
import app.chat.ui.StringLogHelper
import otlp.BatchCallback
import java.util.Collections
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class SpanCollector(
    var exporters: List<BatchCallback> = emptyList(),
    val maxBatchSize: Int = -1,
) {
    /**
     * A synchronized list: compound steps such as copy-then-clear must hold its lock, as flush
     * does.
     */
    val finishedSpans: MutableList<TraceSpan> =
        Collections.synchronizedList<TraceSpan>(mutableListOf<TraceSpan>())
    val activeSpans: ConcurrentHashMap<String, TraceSpan> = ConcurrentHashMap()
    /**
     * Nothing here assigns this; while it is null, each span starts a new trace.
     */
    var currentSpan: TraceSpan? = null

    fun startSpan(dataType: RequestType, attributes: List<OtlpAttribute>): TraceSpan {
        val parentSpan = this.currentSpan
        val traceId = if (parentSpan != null) {
            parentSpan.traceId
        } else {
            // A 128-bit trace id becomes 32 hex characters; span ids are 64 bits, or 16 hex
            // characters.
            val bytes = ByteArray(16)  // 16 bytes = 128 bits
            Random().nextBytes(bytes)

            bytes.joinToString("", transform = HexByteFormatter.HEX_FORMATTER)
        }

        val parentSpanId: String?
        val spanId = if (parentSpan != null) {
            parentSpanId = parentSpan.spanId
            val bytes = ByteArray(8)  // 8 bytes = 64 bits
            Random().nextBytes(bytes)
            bytes.joinToString("", transform = HexByteFormatter.HEX_FORMATTER)
        } else {
            parentSpanId = null
            val bytes = ByteArray(8)  // 8 bytes = 64 bits
            Random().nextBytes(bytes)
            bytes.joinToString("", transform = HexByteFormatter.HEX_FORMATTER)
        }

        // The start time is wall-clock milliseconds converted to nanoseconds, so its resolution is
        // one millisecond.
        val span = TraceSpan(dataType.value, TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()), spanId, traceId, parentSpanId, attributes, this)

        activeSpans[spanId] = span

        StringLogHelper.logConcat("begin span has id = ", spanId, "LPTraceSpanCollector")

        return span
    }

    fun flush() {
        // Without exporters, finished spans stay queued rather than being dropped.
        if (exporters.isEmpty() || this.finishedSpans.isEmpty()) {
            return
        }

        // Copying and clearing under one lock means spans added concurrently are neither lost nor
        // sent twice.
        val items = synchronized(finishedSpans) {
            finishedSpans.toTypedArray().also { finishedSpans.clear() }
        }
        val engSpans = ArrayList<OtlpSpan>(items.size)

        for (span in items) {
            val otlpSpan = OtlpSpan(
                span.name,
                span.startTimeNanos,
                3, span.spanId,
                span.traceId,
                span.endTimeNanos,
                span.parentSpanId,
                span.attributes
            )
            engSpans.add(otlpSpan)
        }

        // Every exporter receives the same list instance.
        exporters.forEach { it.onBatchReady(engSpans) }
    }
}
