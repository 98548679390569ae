/*
 * Fragment hosting the appointment screen in a ComposeView. It takes the appointment id and type
 * from its arguments or saved state and clears a stale selection in the appointment manager. On
 * each resume it starts a load that publishes results into the view model, and AppointmentView
 * observes them.
 */
package app.ui7

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.account.AppointmentModule
import app.util5.CommonUi
import com.orange.mysosh.R
import java.io.Serializable
import kotlinx.coroutines.launch
import ui.binding.ComposeFrameThirdBinding

class AppointmentViewFragment : Fragment() {
    val viewModel: AppointmentViewModel by viewModels()
    private lateinit var binding: ComposeFrameThirdBinding
    var rdvId: String? = null
    /**
     * Defaults to "STORE" when no argument supplies a type.
     */
    var type: String? = "STORE"
    private var savedState: Serializable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When request code 111 returns with result code 112, the hosting activity is closed.
        if (requestCode == 111 && resultCode == 112) {
            activity?.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Arguments are read once and then removed, so a later view creation falls back on the
        // saved state.
        if (arguments != null) {
            rdvId = requireArguments().getString("arg_rdvId")
            type = requireArguments().getString("arg_rdvType", "STORE")
            requireArguments().remove("arg_rdvId")
            requireArguments().remove("arg_rdvType")
            // Example: the manager holds appointment "A" while this fragment opens "B", so reload
            // is flagged and the selection is cleared.
            if (AppointmentModule.getManager().selectedAppointment != null && AppointmentModule.getManager().selectedAppointment?.id != rdvId) AppointmentModule.getManager().isShouldReload =
                true
            if (AppointmentModule.getManager().isShouldReload) AppointmentModule.getManager().selectedAppointment =
                null
        }
        // Read after the arguments, so restored values win. Here type has no default and may
        // become null.
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getSerializable("SaveState")
            rdvId = savedInstanceState.getString("arg_rdvId")
            type = savedInstanceState.getString("arg_rdvType")
        }
        val view = inflater.inflate(R.layout.appointment_view_home_fragment, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        if (composeView == null) {
            val missingId = view.resources.getResourceName(R.id.composeView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = ComposeFrameThirdBinding(view as FrameLayout, composeView)
        val context = requireContext()
        // The theme is sampled once per view creation.
        val isDarkModeEnabled = CommonUi.isDarkThemeEnabled(context)
        val appointment = viewModel.appointment.toString()
        val composeView2 = binding.composeView
        composeView2.setContent { ContentLambda(isDarkModeEnabled, this@AppointmentViewFragment)() }
        // With no id or type, nothing can load, so the activity is closed.
        if (rdvId == null || type == null) requireActivity().finish()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val appointmentId = rdvId ?: return
        val appointmentType = type ?: return
        // Reloads on every resume. The results land in viewModel.appointment.
        viewModel.viewModelScope.launch {
            loadAppointment(
                viewModel = viewModel,
                id = appointmentId,
                type = appointmentType,
            )
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("arg_rdvId", rdvId)
        outState.putString("arg_rdvType", type)
        super.onSaveInstanceState(outState)
    }
}
