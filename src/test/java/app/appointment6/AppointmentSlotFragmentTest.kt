package app.appointment6

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The slot picker of a booking. */
@RunWith(RobolectricTestRunner::class)
class AppointmentSlotFragmentTest {

    @Test
    fun aNewBookingStaysNewWhenTheScreenIsRestored() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).create()
        first.get().supportFragmentManager.beginTransaction().add(AppointmentSlotFragment(true), "slot").commitNow()
        val saved = Bundle()
        first.saveInstanceState(saved)

        val restored = Robolectric.buildActivity(FragmentActivity::class.java).create(saved).start().get()
            .supportFragmentManager.findFragmentByTag("slot") as AppointmentSlotFragment

        assertTrue(restored.newAppointment)
    }
}
