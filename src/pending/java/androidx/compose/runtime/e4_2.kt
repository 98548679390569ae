/*
 * Bundles several unrelated callbacks into one single-argument function, picking the body by the
 * integer `a` and casting the captured object `b` to the type that branch expects. Callers must
 * pair each `a` with a matching `b`, since a mismatch throws ClassCastException only when the
 * function is invoked. Branch 0 forwards a Double and yields Unit, branch 1 yields a Boolean, and
 * every other value runs back handling on an appointment slot fragment.
 */
package androidx.compose.runtime

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1PageMenuTabLayout
import com.orange.ob1.ui.Ob1PassItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import com.orange.ob1.utils.Ob1UIUtils
import com.orange.ob1.ui.FaqLauncher
import com.orange.mysosh.R
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.BaseActivity
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.care.o2.model.o2.nortario.O2DestType
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import com.orange.care.o2.model.o2.nortario.O2DestinationUsageType
import com.orange.care.o2.model.o2.nortario.LanmeZoType
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.portfolio.model.PortfolioItemType
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.ErableException
import app.nav.DeepLinkParser
import app.appointment6.AppointmentSlotFragment
import app.nortario.handlers.AddPassClickAction
import app.nortario.handlers.OpenResultPopinAction
import app.nortario.handlers.SuggestedPassClickAction
import app.nortario.handlers.TabSelectionListener
import app.bill.home.FragmentClickListener
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import app.account.AppointmentModule
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.net2.ApiUtils
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.CommonUi

class e4_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : (Any?) -> Any? {
    /**
     * The return type is Any? so that Unit and Boolean results share one signature; p1 is cast
     * inside each branch, so a null or wrongly typed argument throws there.
     */
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> { (b as f4_2).A(p1 as Double)
                Unit }
            // True when the string is absent from the parser's keys, e.g. "x" against keys {"y"}
            // gives true.
            1 -> { !(b as DeepLinkParser).keys().contains(p1 as String) }
            // 2 was the destination-infos observer of NortarioFragment: moved into NortarioFragment.loadDestinationInfos
            else -> { (b as AppointmentSlotFragment).run {
                if (newAppointment) {
                    AnalyticsTracker.trackEvent(432, if(visio) "prendre_rdv_visio_choix_creneau" else "prendre_rdv_btq_choix_creneau", "retour_choix_creneau", if(visio) "choix_creneau_rdv_visio" else "choix_creneau_rdv_btq", "retour_choix_creneau", appointment?.cid, null, null)
                    // The safe calls mean a missing store or a store without a name both lead to
                    // clearing it; a named store stays selected.
                    if (AppointmentModule.getManager().session.getAppointmentStore()?.getName() == null)
                        AppointmentModule.getManager().session.setAppointmentStore(null)
                    AppointmentModule.getManager().session.setSlot(null)
                    // The is check skips goToStep for any other host activity, and requireActivity
                    // throws if the fragment is detached.
                    if (requireActivity() is StoreAppointmentActivity) {
                        (requireActivity() as StoreAppointmentActivity).goToStep(0)
                    }
                } else requireActivity().finish()
            }
                Unit }
        }

    }
}
