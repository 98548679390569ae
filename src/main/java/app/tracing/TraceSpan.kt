/*
 * A traced operation with ids, timing and attributes, tied to the SpanCollector that created it.
 * Attributes are copied into a private mutable list and exposed as an immutable copy. end stamps
 * the end time once, moves the span from the collector's active map into its finished list, and
 * flushes once that list exceeds maxBatchSize. unregister drops an active span without recording
 * it.
 */
package app.tracing

import com.evdedex.infra.otel.models.OtlpAttribute
import com.evdedex.infra.otel.models.OtlpValueData
import app.chat.ui.StringLogHelper
import okhttp3.internal.toImmutableList
import java.util.concurrent.TimeUnit

class TraceSpan
    (
    val name: String,
    val startTimeNanos: Long,
    val spanId: String,
    val traceId: String,
    val parentSpanId: String?,
    attributes: List<OtlpAttribute>,
    val collector: SpanCollector?,
) {
    // Null until end() runs; a non-null value marks the span as finished.
    var endTimeNanos: Long?
    private var attributeList: MutableList<OtlpAttribute> =
        mutableListOf<OtlpAttribute>().apply { addAll(attributes) }

    init {
        this.endTimeNanos = null
    }

    // Null values are skipped instead of being stored.
    fun addAttribute(key: TelemetryAttribute, value: String?) {
        if(value != null) {
            attributeList.add(OtlpAttribute(key.value, OtlpValueData.StringValue(value)))
        }
    }

    val attributes: List<OtlpAttribute>
        get() = attributeList.toImmutableList()

    fun unregister() {
        // Throws if the span was built without a collector.
        collector!!.activeSpans.remove(spanId)
    }

    fun end() {
        val flushSize = collector!!.maxBatchSize
        val completedSpans = collector.finishedSpans
        val spanId = this.spanId
        val activeSpans = collector.activeSpans
        // Looked up by id, so a span already ended or unregistered is ignored and a second end()
        // does nothing.
        val span = activeSpans[spanId]

        if (span != null && span.endTimeNanos == null) {
            span.endTimeNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
            completedSpans.add(span)
            StringLogHelper.logConcat("ended span has id = ", span.spanId, "LPTraceSpanCollector")
            // A maxBatchSize of 0 or less, as with the default of -1, turns off size-based
            // flushing; with 10, the eleventh finished span triggers a flush.
            if ((flushSize > 0) && (completedSpans.size > flushSize)) {
                collector.flush()
            }
            activeSpans.remove(spanId)
        }
    }

}
