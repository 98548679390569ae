package dashboard3

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import app.appointment.model.ApiResult2
import com.orange.care.core.ui.BaseActivityTest
import com.orange.care.equipment.model.vm.HomelanVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StandbyExitDialogListenerTest {

    @Test
    fun theConfirmObserverGoesWithTheActivity() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val vm = HomelanVM()
        StandbyExitDialogListener(screen.get(), vm).onClick(AlertDialog.Builder(screen.get()).create(), DialogInterface.BUTTON_POSITIVE)
        screen.pause().stop().destroy()
        assertFalse(vm.setStandby.hasObservers())
    }

    @Test
    fun aFailedExitHidesTheSpinner() {
        val screen = Robolectric.buildActivity(BaseActivityTest.Screen::class.java).setup().get()
        val vm = HomelanVM()
        StandbyExitDialogListener(screen, vm).onClick(AlertDialog.Builder(screen).create(), DialogInterface.BUTTON_POSITIVE)
        vm.setStandby.value = ApiResult2.Failure(Exception("503"))
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        assertEquals(View.GONE, (0 until content.childCount).map { content.getChildAt(it) }.single { it is ProgressBar }.visibility)
    }
}
