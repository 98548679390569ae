/*
 * Shows the terms of use screen by setting the activity title and loading a bundled HTML page into
 * a WebView.
 */
package about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.orange.mysosh.R

class TermsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_about_conditions, container, false)

        requireActivity().setTitle(R.string.about_conditions)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.about_condition_webview)
            .loadUrl("file:///android_asset/cgu.html")
    }
}
