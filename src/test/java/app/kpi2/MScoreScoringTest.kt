package app.kpi2

import android.util.Base64
import com.sun.net.httpserver.HttpServer
import fr.v3d.model.proto.Int32Value
import fr.v3d.model.proto.Kpi
import fr.v3d.model.proto.Mscore
import fr.v3d.model.proto.StringValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracker.ScoringConfiguration
import java.net.InetSocketAddress

/**
 * A finished mScore test is scored by its scoring server (the SDK mode, ndkMode != 0): the test's KPI
 * and its samples are posted to the configured port with the API version, and the scored KPI comes back.
 */
@RunWith(RobolectricTestRunner::class)
class MScoreScoringTest {

    @Test
    fun finishedTestIsScoredByTheScoringServer() {
        val scored = Kpi.Builder().mscore(Mscore.Builder().mscore_module(Int32Value(7)).build()).build()
        var query: String? = null
        var body = ByteArray(0)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/score") { exchange ->
            query = exchange.requestURI.query
            body = exchange.requestBody.readBytes()
            val answer = Kpi.ADAPTER.encode(scored)
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val samples = "250;1400\n".toByteArray()
            val kpi = Kpi.Builder().mscore(Mscore.Builder().mscore_server(StringValue("127.0.0.1:5000")).build()).build()
            val config = ScoringConfiguration.Builder().apply {
                url = "http://127.0.0.1/score"
                port = server.address.port
                ndkMode = 2
                this.samples = StringValue(Base64.encodeToString(samples, Base64.DEFAULT))
            }.build()

            val result = MScoreResultParser.decodeResult(config, kpi)

            assertEquals(7, result!!.mscore.mscore_module.value)
            assertEquals("api_version=2", query)
            assertArrayEquals(Kpi.ADAPTER.encode(kpi) + samples, body)
        } finally {
            server.stop(0)
        }
    }
}
