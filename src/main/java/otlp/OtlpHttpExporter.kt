/*
 * Exports a batch of spans over HTTP. The spans are nested under one scope, one resource and one
 * trace batch, serialized by Gson into a JSON tree, and posted to url with JSON headers and a
 * logging callback. resource and url are lateinit, so both must be set before the first
 * onBatchReady, or reading them throws UninitializedPropertyAccessException.
 */
package otlp

import api.errors.HttpDispatcher
import app.common.Log2
import app.tracing.RequestType
import com.evdedex.infra.otel.models.OtlpResource
import com.evdedex.infra.otel.models.OtlpResourceSpan
import com.evdedex.infra.otel.models.OtlpScope
import com.evdedex.infra.otel.models.OtlpScopeSpan
import com.evdedex.infra.otel.models.OtlpSpan
import com.evdedex.infra.otel.models.OtlpTraceSpan
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeWriter
import request.PostRequest

internal class OtlpHttpExporter: BatchCallback {
    lateinit var resource: OtlpResource
    lateinit var url: String

    override fun onBatchReady(spans: ArrayList<OtlpSpan>) {

        val scopeSpan = OtlpScopeSpan(OtlpScope("android.mobile.traces", "1.0.0"), spans)
        val resourceSpan = OtlpResourceSpan(listOf(scopeSpan), resource)
        val batch = OtlpTraceSpan(listOf(resourceSpan))
        // Serialize the batch into a JSON object tree
        val gson = Gson()
        val treeWriter = JsonTreeWriter()
        // Writing into a tree rather than a string lets the root's type be checked before it is
        // wrapped as the body.
        gson.toJson(batch, OtlpTraceSpan::class.java, treeWriter)
        // The writer must end with no pending elements (get() throws "Expected one JSON element")
        // and one object root; otherwise the batch throws before any request is built.
        val element = treeWriter.get()
        if (element !is JsonObject) {
            throw IllegalStateException("Not a JSON Object: $element")
        }
        val content: JsonObject = element

        Log2.d("OtlpHttpExporter", "Otel export body: $content")
        val req = PostRequest(url, RequestType.NOT_TRACKING)
        // The body is the JsonObject itself; JsonRequestBody turns it into a string only when
        // get() is called.
        req.body = JsonRequestBody(content)
        req.addHeader("Content-type", "application/json")
        req.addHeader("Accept", "application/json")
        req.callback = HttpExportLogger()
        Log2.d("OtlpHttpExporter", "Otel sendPostRequest: url : " + req.url)

        req.timeout = 30000
        HttpDispatcher.dispatch(req)
    }
}
