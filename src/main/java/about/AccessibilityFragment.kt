/*
 * Inflates the accessibility layout and sets the activity title; ActionClickListener with action
 * type 0 creates one instance, caches it on AboutFragment and adds it to the activity.
 */
package about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.mysosh.R

/**
 * Fragment showing the Accessibility screen.
 */
class AccessibilityFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_accessibility, container, false)

        // Changing title
        requireActivity().setTitle(R.string.about_accessibility)

        return layout
    }
}
