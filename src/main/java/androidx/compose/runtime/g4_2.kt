package androidx.compose.runtime

import android.view.View
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.o2.ui.o2.nortario.O2NortaRioFaqActivity

/**
 * The roaming result's FAQ row 3 (o2_faq3_tv, bound by NortarioFragment): opens FAQ page 3 for the
 * fragment's contract, as FragmentClickListener opens page 1.
 */
class g4_2(@JvmField val fragment: NortarioFragment, @JvmField val a: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.startActivity(O2NortaRioFaqActivity.IntentFactory.createIntent(fragment.requireContext(), 3, fragment.targetKey))
    }
}
