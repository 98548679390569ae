/*
 * Any click opens the internet advice; the clicked view is ignored.
 */
package parentalcontrol2

import android.view.View

class InternetAdviceClickListener(val fragment: ParentalAdviseFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.openAdvise("ID_ADVISE_INTERNET", "coupure_internet_controle_parental_elbedex_conseils")
    }
}
