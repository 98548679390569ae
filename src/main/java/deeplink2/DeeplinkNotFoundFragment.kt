package deeplink2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ui.binding.ComposeFrameBinding
import app.util5.CommonUi
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class DeeplinkNotFoundFragment : Fragment() {

    lateinit var binding: ComposeFrameBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment returns the root itself.
        binding = ComposeFrameBinding.bind(
            inflater.inflate(
                R.layout.fragment_deeplink_not_found,
                container,
                false
            )
        )
        // The host must be a SinglePaneActivity, otherwise the cast on the next line throws.
        // The theme is read once when the view is created.
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        (activity as SinglePaneActivity).toolbar?.clearFocus()
        binding.composeView.setContent { BooleanScreenContent(isDarkTheme)() }
        return binding.root
    }
}
