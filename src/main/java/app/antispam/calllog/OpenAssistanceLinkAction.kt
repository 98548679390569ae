/*
 * Holds two callbacks chosen by kind. Kind 0 hands a subscription's Disposable to a call log row
 * holder. Any other kind opens a browser link from a store appointment fragment.
 */
package app.antispam.calllog

import android.view.View
import app.appointment4.StoreAppointmentFragment
import app.config4.RemoteConfig
import io.reactivex.rxjava3.disposables.Disposable
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class OpenAssistanceLinkAction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
            when (kind) {
                0 -> {
                    val holder = target as CallLogAdapter.CallLogViewHolder
                    val disposable = arg as Disposable
                    // Storing it on the holder lets it be disposed along with the holder's other
                    // subscriptions.
                    holder.disposables.add(disposable)
                    Unit
                }
                else -> {
                    val fragment = target as StoreAppointmentFragment
                    arg as View
                    // The URL is read from remote config on each click rather than once when the
                    // object is built.
                    LinkOpener(Link(browser = Browser(RemoteConfig.getValue("rdv_assistance_url")))).open(
                        fragment.requireContext(),
                        "prendre_rdv_btq_visio",
                        "assistance_gestion_rdv",
                        "assistance_gestion_rdv",
                        "onboarding_rdv_btq_visio"
                    )
                    Unit
                }
            }
}
