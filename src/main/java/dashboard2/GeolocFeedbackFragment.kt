/*
 * Hosts the geolocation feedback screen. It inflates a layout holding a ComposeView, works out
 * from the "ERROR_CODE" argument whether the technician is unavailable, installs a close action on
 * the host activity, and fills the ComposeView through DashboardBodyLambda.
 */
package dashboard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util5.CommonUi
import databinding.FeedbackBinding
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import java.net.HttpURLConnection

class GeolocFeedbackFragment : Fragment() {
    private lateinit var binding: FeedbackBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_dashboard_geoloc_feedback, container, false)
        binding = FeedbackBinding.bind(view)
        // getInt gives 0 for an absent key and the elvis covers missing arguments, so only an
        // explicit 404 marks the technician unavailable; 0 or 500 both count as available.
        val errorCode = arguments?.getInt("ERROR_CODE") ?: 0
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        val isTechnicianUnavailable = errorCode == HttpURLConnection.HTTP_NOT_FOUND

        val activity = requireActivity()
        // The host must be a SinglePaneActivity, or this cast throws.
        activity as SinglePaneActivity
        activity.setupCloseAction(
            DashboardCloseLambda(
                isTechnicianUnavailable,
                this,
            ),
        )

        binding.composeView.setContent {
            DashboardBodyLambda(
                isDarkTheme,
                isTechnicianUnavailable,
                this,
            )()
        }

        return binding.root
    }
}
