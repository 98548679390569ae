package app.agent

import app.accounts.AccountsController
import app.accounts.ConnectionsController
import app.messaging.callbacks.ErrorCategory
import app.messaging.callbacks.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening the chat socket for a brand. */
@RunWith(RobolectricTestRunner::class)
class OpenSocketTaskTest {

    @Test
    fun aBrandWithNoConnectionFailsTheTask() {
        val cache = AccountsController().apply { accounts = HashMap() }
        val registry = ConnectionsController().apply { brands = HashMap() }
        val errors = ArrayList<ErrorType>()
        val task = OpenSocketTask(cache, registry)
        task.parameter = "brand"
        task.listener = object : TaskListener {
            override fun onSuccess() = Unit

            override fun onError(errorType: ErrorType, errorCategory: ErrorCategory, exception: Exception) {
                errors.add(errorType)
            }
        }

        task.execute()

        assertEquals(listOf(ErrorType.OPEN_SOCKET), errors)
    }
}
