/*
 * A process-wide holder that picks the collector new spans go to and attaches an HTTP exporter
 * built from an endpoint URL. A sample value drawn once at startup is compared with a rate parsed
 * from the URL. When the value exceeds the rate, tracing is disabled and both collectors are
 * cleared, so span creation returns null. Collectors and resource must be assigned before
 * configureEndpoint for the exporter to be attached.
 */
package app.tracing

import com.evdedex.infra.otel.models.OtlpAttribute
import com.evdedex.infra.otel.models.OtlpResource
import kotlin.random.Random
import otlp.BatchCallback
import otlp.OtlpHttpExporter

object TraceRegistry {
    var enabled: Boolean
    val samplePercent: Int
    val exporters: List<BatchCallback>
    var primaryCollector: SpanCollector? = null
    var secondaryCollector: SpanCollector? = null
    var activeCollector: SpanCollector? = null
    lateinit var resource: OtlpResource

    init {
        // The upper bound is exclusive, so the value is 1 to 99.
        samplePercent = Random.nextInt(1, 100)
        exporters = emptyList()
        enabled = true
        activeCollector = secondaryCollector ?: primaryCollector
    }

    fun createSpan(dataType: RequestType): TraceSpan? {
        return createSpanWithAttributes(dataType, emptyList())
    }

    fun createSpanWithAttributes(
        dataType: RequestType,
        attributes: List<OtlpAttribute>,
    ): TraceSpan? {
        // Untracked request types return null without changing activeCollector.
        if (dataType == RequestType.NOT_TRACKING) return null

        // The secondary collector wins whenever both are set.
        val collector = secondaryCollector ?: primaryCollector
        activeCollector = collector
        return collector?.startSpan(dataType, attributes)
    }


    fun configureEndpoint(url: String) {
        val domainRegex = Regex("(https?://)?([^/]+)")
        // The first slash followed by one to three digits gives the rate: a segment /25 yields 25,
        // while a missing or out-of-range number yields 0, which every sample exceeds.
        val sampleRegex = Regex("/(\\d{1,3})")
        val domainMatch = domainRegex.find(url)
        val sampleMatch = sampleRegex.find(url)
        val domain = domainMatch?.groupValues?.getOrNull(2) ?: ""
        val regSampleRate = sampleMatch?.groupValues?.getOrNull(1)?.toIntOrNull()?.takeIf { it in 1..100 } ?: 0

        // With rate 25, only sample values 1 to 25 keep tracing enabled; a rate of 100 always
        // does.
        if (samplePercent > regSampleRate) {
            enabled = false
            primaryCollector = null
            secondaryCollector = null
        } else
            enabled = true
        // The exporter is attached only when tracing is enabled, a host was found, it is not the
        // placeholder domain and resource has been set.
        if (enabled && domain.isNotEmpty() && !domain.contains("empty.evdedex.net") && ::resource.isInitialized) {

            // Only the host from the input is kept; the scheme is always https and the path is
            // always /v1/traces.
            val endpoint = "https://%s/v1/traces".format(domain)
            val exporter = OtlpHttpExporter()
            exporter.url = endpoint
            exporter.resource = resource
            primaryCollector?.let { it.exporters = listOf(exporter) }
            secondaryCollector?.let { it.exporters = listOf(exporter) }
        }
    }
}
