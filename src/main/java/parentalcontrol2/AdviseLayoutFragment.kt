/*
 * Shows one parental-control advice page, choosing its layout from the advice ID held in
 * AdviseViewModel. The "KEY_ADVISE_ID" argument is read only while the view model still holds its
 * unknown default, so a set ID is kept for the view model's lifetime; an ID with no match falls
 * back to the sleep layout.
 */
package parentalcontrol2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.orange.mysosh.R

class AdviseLayoutFragment : Fragment() {

    final val viewModel: AdviseViewModel by viewModels()

    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Advise ID not set yet
        if(viewModel.adviseId == "ID_ADVISE_UNKNOWN") {
            // Get advise ID from arguments (must not be null)
            if(arguments?.getString("KEY_ADVISE_ID") != null)
                viewModel.adviseId = arguments?.getString("KEY_ADVISE_ID") ?: "ID_ADVISE_SLEEP"
        }
        // For example, "ID_ADVISE_RULES" inflates fragment_pca_rules, and "ID_ADVISE_UNKNOWN",
        // left when no argument was given, inflates fragment_pca_sleep.
        rootView = inflater.inflate(
            when (viewModel.adviseId) {
                "ID_ADVISE_SLEEP" -> R.layout.fragment_pca_sleep
                "ID_ADVISE_INTERNET" -> R.layout.fragment_pca_internet
                "ID_ADVISE_SCREEN" -> R.layout.fragment_pca_screen
                "ID_ADVISE_PARENTS" -> R.layout.fragment_pca_parents
                "ID_ADVISE_RULES" -> R.layout.fragment_pca_rules
                else -> R.layout.fragment_pca_sleep
            }
            , container, false)
        return rootView
    }

}
