/*
 * Click listener that opens the remote-config procuration URL as a webview link titled with the
 * button label, but only when it was built with redirectToProcuration true; otherwise a click does
 * nothing. The fragment supplies the Context, so requireContext throws if the fragment is no
 * longer attached when the click arrives.
 */
package com.orange.care.core.ui

import android.view.View
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import app.config4.RemoteConfig

class ProcurationLinkClickListener(private val redirectToProcuration: Boolean, private val confirmLabel: String, private val fragment: GenericErrorFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        if(redirectToProcuration) {
            val link = Link(
                webview = Webview(url = RemoteConfig.getString("addContractProcurationUrl"))
            )
            link.setTitle(confirmLabel)
            LinkOpener(
                link
            ).open(fragment.requireContext(), "rc_impossible_comprendre_procuration","comprendre_la_procuration","comprendre_la_procuration","rc_impossible_comprendre_procuration")
        }
    }
}
