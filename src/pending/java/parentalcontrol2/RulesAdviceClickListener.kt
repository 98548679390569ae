/*
 * Any click opens the 3-6-9-12 rules advice; the view is ignored.
 */
package parentalcontrol2

import android.view.View

class RulesAdviceClickListener(val fragment: ParentalAdviseFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.openAdvise("ID_ADVISE_RULES", "regle_36912_controle_parental_elbedex_conseils")
    }
}
