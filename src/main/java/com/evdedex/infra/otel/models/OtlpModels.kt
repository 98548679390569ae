package com.evdedex.infra.otel.models

/**
 * The OpenTelemetry trace export body (OTLP/HTTP JSON) as the messaging SDK sends it: field names are
 * the protocol's, serialized as they stand.
 */
class OtlpTraceSpan(val resourceSpans: List<OtlpResourceSpan>)

class OtlpResourceSpan(val scopeSpans: List<OtlpScopeSpan>, val resource: OtlpResource)

class OtlpResource(val attributes: List<OtlpAttribute>)

class OtlpScopeSpan(val scope: OtlpScope, val spans: List<OtlpSpan>)

class OtlpScope(val name: String, val version: String)

/** One span; times are Unix nanoseconds, kind 3 is a client span. */
class OtlpSpan(
    val name: String,
    val startTimeUnixNano: Long,
    val kind: Int,
    val spanId: String,
    val traceId: String,
    val endTimeUnixNano: Long?,
    val parentSpanId: String?,
    val attributes: List<OtlpAttribute>,
)

class OtlpAttribute(val key: String, val value: OtlpValueData)

/** An attribute value: the protocol's AnyValue, of which only strings are sent. */
sealed class OtlpValueData {
    class StringValue(val stringValue: String) : OtlpValueData()
}
