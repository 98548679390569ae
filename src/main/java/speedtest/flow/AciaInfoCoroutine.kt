/*
 * Waits up to sixty seconds on the IO dispatcher for an entry from the session's result queue and
 * stores it on the test result. Then, if the result has not been sent yet and the host's bearer
 * configuration allows sending, it builds a Retrofit measurement service and uploads the result. A
 * successful upload marks the result as sent. The session host is cast to UserAgentBuilder to
 * supply the Android context and the JSON serializer, and the HTTP client is built from that
 * context and a hashed device identifier.
 */
package speedtest.flow

import app.config4.RemoteConfig
import app.http.HttpClientFactory
import com.orange.labs.speedtestcore.model.test.TestResult
import identity.DeviceIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network2.MeasurementService
import network2.TestResultConverterFactory
import app.dialog3.UserAgentBuilder
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

// Waits for the ACIA info, then sends the final measurement result to the backend when sending is enabled.
class AciaInfoCoroutine(
    private val testResult: TestResult,
    private val session: SpeedTestManager2,
) {
    suspend fun run() {
        // poll returns null on timeout, so aciaInfo becomes null when nothing arrives within sixty
        // seconds; only this blocking wait is moved to Dispatchers.IO.
        testResult.aciaInfo = withContext(Dispatchers.IO) {
            session.resultQueue.poll(60, TimeUnit.SECONDS)
        }

        val host = session.host
        // The result is sent with the user agent and context of the speed test host.
        val jsonSerializer = host
        // The bearer config is read from the singleton instance, not from session, and the !!
        // throws if it resolves to null; a result already flagged as sent skips the whole upload.
        if (!testResult.isTestSend && (SpeedTestManager2.instance?.host?.bearerConfig)!!.isMeasureToSend) {
            // Only a correct test gets status 1; otherwise the status set earlier is left as is.
            if (testResult.isTestCorrect) testResult.statusId = 1
            testResult.toString()
            val context = (host as UserAgentBuilder).context
            val identifier = DeviceIdProvider.getInstance(context).hashedId
            val versionName = (jsonSerializer as UserAgentBuilder).version
            val httpClient = HttpClientFactory.createBuilder(context, identifier).build()
            // The base URL comes from remote config and falls back to the built-in default only
            // when that value is empty.
            val retrofit = Retrofit.Builder()
                .baseUrl(RemoteConfig.getString("speedtest_measure_base_url").ifEmpty { "https://measure.example/public/api/" })
                .addConverterFactory(TestResultConverterFactory(jsonSerializer))
                .client(httpClient)
                .build()
            val service = retrofit.create(MeasurementService::class.java)
            testResult.toString()
            testResult.statusId
            val call = service.uploadMeasurement(testResult)
            try {
                val response = call.execute()
                response.code()
                // A non-2xx response leaves isTestSend false, and so does an IOException caught
                // below, so only a successful response keeps a later run from sending again.
                if (response.isSuccessful) {
                    testResult.isTestSend = true
                } else {
                    response.code()
                }
            } catch (e: IOException) {
                e.toString()
            }
        }
    }
}
