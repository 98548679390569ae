package androidx.compose.runtime

import android.view.View
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.o2.ui.o2.nortario.O2NortaRioFaqActivity

/**
 * The roaming result's FAQ row 5 (o2_faq5_tv, bound by NortarioFragment): opens FAQ page 5 for the
 * fragment's contract, as FragmentClickListener opens page 1.
 */
class k4_2(@JvmField val fragment: NortarioFragment, @JvmField val a: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.startActivity(O2NortaRioFaqActivity.IntentFactory.createIntent(fragment.requireContext(), 5, fragment.targetKey))
    }
}
