package androidx.compose.runtime

import android.view.View
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.o2.ui.o2.nortario.O2NortaRioFaqActivity

/**
 * The roaming result's FAQ row 4 (o2_faq4_tv, bound by NortarioFragment): opens FAQ page 4 for the
 * fragment's contract, as FragmentClickListener opens page 1.
 */
class i4_2(@JvmField val fragment: NortarioFragment, @JvmField val a: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.startActivity(O2NortaRioFaqActivity.IntentFactory.createIntent(fragment.requireContext(), 4, fragment.targetKey))
    }
}
