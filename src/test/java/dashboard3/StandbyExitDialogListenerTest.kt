package dashboard3

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import com.orange.care.equipment.model.vm.HomelanVM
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
}
