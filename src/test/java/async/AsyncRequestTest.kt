package async

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The database requests of the messaging code: run off the caller, one at a time, in order;
 *  results come back on the main thread. */
@RunWith(RobolectricTestRunner::class)
class AsyncRequestTest {

    @Test
    fun runsLoadersInOrderAndHandsEachResultToItsCallback() {
        val caller = Thread.currentThread()
        val results = Collections.synchronizedList(mutableListOf<Any?>())
        val done = CountDownLatch(3)
        for (i in 1..3) {
            val request = AsyncRequest<Int>(AsyncRequest.DataLoader {
                assertNotEquals(caller, Thread.currentThread())
                Thread.sleep((4 - i) * 20L) // the first is the slowest: order still holds
                i * 10
            })
            request.callback = AsyncRequest.ResultCallback {
                assertEquals(Looper.getMainLooper().thread, Thread.currentThread())
                results.add(it); done.countDown()
            }
            request.execute()
        }
        // a request without a callback still runs its loader
        val ran = CountDownLatch(1)
        AsyncRequest<Any?>(AsyncRequest.DataLoader { ran.countDown() }).execute()

        assertTrue(ran.await(5, TimeUnit.SECONDS))
        val deadline = System.currentTimeMillis() + 5000
        while (done.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(0, done.count)
        assertEquals(listOf(10, 20, 30), results)
    }

    @Test
    fun backgroundStepsRunBeforeTheCallbacksAndPostCallbackLast() {
        val steps = Collections.synchronizedList(mutableListOf<String>())
        val request = AsyncRequest<Int>(AsyncRequest.DataLoader { 7 })
        request.dataCallback = AsyncRequest.ResultCallback { steps.add("data $it") }
        request.backgroundTask = Runnable { steps.add("background") }
        request.postCallback = AsyncRequest.ResultCallback { steps.add("post $it") }
        request.callback = AsyncRequest.ResultCallback { steps.add("result $it") }
        request.execute()
        val deadline = System.currentTimeMillis() + 5000
        while (steps.size < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("data 7", "background", "result 7", "post 7"), steps)
    }
}
