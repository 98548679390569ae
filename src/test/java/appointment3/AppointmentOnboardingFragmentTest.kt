package appointment3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.AppointmentModule
import app.appointment.model.ApiResult2
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingActivity
import com.orange.care.rdv.model.appointment.Reason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The appointment onboarding screen, on the reasons the appointment manager holds. */
@RunWith(RobolectricTestRunner::class)
class AppointmentOnboardingFragmentTest {

    @After
    fun stop() = AppointmentModule.onStop()

    @Test
    fun reasonsAreHandledOnceAfterTheScreenComesBack() {
        var handled = 0
        // the manager's reasons, counting each time the screen handles a result
        val reasons = object : MutableLiveData<ApiResult2<List<Reason>>>() {
            override fun observe(owner: LifecycleOwner, observer: Observer<in ApiResult2<List<Reason>>>) {
                super.observe(owner, Observer { handled++; observer.onChanged(it) })
            }
        }
        AppointmentModule.getManager().apply {
            isShouldReload = false
            reasonsLiveData = reasons
        }
        val screen = Robolectric.buildActivity(AppointmentOnboardingActivity::class.java).setup()
        // the user leaves the screen and comes back to it
        screen.pause().resume()

        reasons.value = ApiResult2.Loading

        assertEquals(1, handled)
    }
}
