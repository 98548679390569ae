package app.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network5.ApiClient
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.AcknowledgeType
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.configuration.TicketConfiguration
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.model.Message
import dorberen.GpsConfiguration
import fr.v3d.model.proto.agent.TicketResponse
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** An acknowledgement the server accepts reaches the caller as a success. */
@RunWith(RobolectricTestRunner::class)
class AcknowledgeCallbackTest {
    @Test
    fun acceptedReceivedAckIsASuccess() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val configuration = TicketConfiguration(null, false, false, null, GpsConfiguration(), 0, 0, "dqa")
        val manager = TicketManager(context, configuration, ApiClient("https", "localhost", OkHttpClient()), context.cacheDir)
        val message = DatabaseMessage("m1", Date(), "Bonjour", Message.MessageDirection.INCOMING, false)
        var result: ApiResult<Void, TicketApiResponse>? = null
        AcknowledgeCallback(AcknowledgeType.RECEIVED, manager, message) { result = it }
            .onSuccess(TicketResponse.newBuilder().setCode(200).build())
        assertTrue(result is ApiResult.Success<*, *>)
    }
}
