/*
 * Any click opens the sleep-time advice; the clicked view is ignored.
 */
package parentalcontrol2

import android.view.View

class SleepAdviceClickListener(val fragment: ParentalAdviseFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.openAdvise("ID_ADVISE_SLEEP", "temps_sommeil_controle_parental_elbedex_conseils")
    }
}
