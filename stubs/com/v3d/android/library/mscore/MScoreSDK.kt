// Stand-in for the MScore test SDK (com.v3d.android.library.mscore, a native UDP test engine that no
// registry serves). start runs a UDP test against the first server of "multi_srv_list": upload
// sends datagrams for the test's duration, download sends the test description once and counts
// what comes back. updateResult posts a finished test to the scoring server and returns its answer.
package com.v3d.android.library.mscore

import fr.v3d.model.proto.Kpi
import fr.v3d.model.proto.Mscore
import fr.v3d.model.proto.Shooter
import fr.v3d.model.proto.StringValue
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL

object MScoreSDK {
    private const val DATAGRAM_SIZE = 1400
    private const val SAMPLE_MILLIS = 500L

    @Volatile
    private var socket: DatagramSocket? = null

    /** The native engine's crash handler; there is no native code here. */
    fun registerCrashHandler() {}

    fun unRegisterCrashHandler() {}

    /** Ends a running test; start then returns what it measured so far. */
    fun stop() {
        socket?.close()
    }

    /** Runs the test; null when no server is given or it cannot be reached. */
    fun start(config: MScoreTestConfiguration, kpi: ByteArray, result: MScoreTestResult, listener: MScoreTestListener?): MScoreTestResult? {
        val server = config.parameters["multi_srv_list"]?.split(",")?.firstOrNull()?.trim() ?: return null
        val host = server.substringBeforeLast(":").substringAfter("://")
        val port = server.substringAfterLast(":").toIntOrNull() ?: return null
        val durationMillis = (config.parameters["duration"]?.toLongOrNull() ?: 10L) * 1000L
        val download = config.test.equals("udpdl", ignoreCase = true)
        val samples = StringBuilder()
        var volume = 0L
        val start = System.currentTimeMillis()
        try {
            DatagramSocket().use { s ->
                socket = s
                val address = InetSocketAddress(host, port)
                s.soTimeout = SAMPLE_MILLIS.toInt()
                val buffer = ByteArray(DATAGRAM_SIZE)
                if (download) s.send(DatagramPacket(kpi, kpi.size, address))
                var nextSample = start + SAMPLE_MILLIS
                while (!s.isClosed && System.currentTimeMillis() - start < durationMillis) {
                    if (download) {
                        try {
                            val packet = DatagramPacket(buffer, buffer.size)
                            s.receive(packet)
                            volume += packet.length
                        } catch (e: SocketTimeoutException) {
                        }
                    } else {
                        s.send(DatagramPacket(buffer, buffer.size, address))
                        volume += buffer.size
                    }
                    val now = System.currentTimeMillis()
                    if (now >= nextSample) {
                        samples.append(now - start).append(';').append(volume).append('\n')
                        listener?.onProgress(volume, now - start)
                        nextSample = now + SAMPLE_MILLIS
                    }
                }
            }
        } catch (e: IOException) {
            if (volume == 0L) return null
        } finally {
            socket = null
        }
        val input = Kpi.ADAPTER.decode(kpi)
        val mscore = Mscore.Builder()
            .mscore_server(StringValue.Builder().value(server).build())
            .shooter(Shooter.Builder().sid(config.parameters["sid"]?.let { StringValue.Builder().value(it).build() }).build())
            .build()
        result.outputKpi = Kpi.ADAPTER.encode(input.newBuilder().mscore(mscore).build())
        result.outputSamples = samples.toString().toByteArray()
        result.outputSamplesSize = result.outputSamples.size
        result.query_url = server
        result.selected_server_port = port
        result.outputExtendedTerminationCode = 0
        return result
    }

    /**
     * Posts a finished test's KPI (and its extra parameters) to the scoring server at url, on port,
     * with the API version as the api_version query parameter; the answer is the scored KPI, null
     * when the server gives none.
     */
    fun updateResult(url: String, port: Int, kpi: ByteArray, extra: ByteArray?, apiVersion: Int): ByteArray? {
        val base = URL(url)
        val target = URL(base.protocol, base.host, port, base.path + "?api_version=$apiVersion")
        val connection = target.openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-protobuf")
            connection.outputStream.use { out ->
                out.write(kpi)
                if (extra != null) out.write(extra)
            }
            if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.use { it.readBytes() } else null
        } finally {
            connection.disconnect()
        }
    }
}
