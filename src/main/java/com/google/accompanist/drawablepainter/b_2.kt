package com.google.accompanist.drawablepainter

import android.content.Context
import android.content.Intent
import analytics4.AnalyticsTracker
import com.orange.care.documents.ui.DocumentsProofOfContractActivity

// Shared function object; `a` selects the action run on `b`.
class b_2(b: Any?, a: Int) : () -> Any? {
    @JvmField
    val a: Int = a

    @JvmField
    val b: Any? = b

    override fun invoke(): Any? {
        // The app builds only kind 1, with a Context as b (JustifDomicileItem); the library's own
        // kinds (DrawablePainter's callback, a frame clock lookup) run inside the library.
        when (a) {
            1 -> {
                val context = b as Context
                // Tracking runs before startActivity, so the event is logged even if the launch
                // fails.
                AnalyticsTracker.trackEvent(496, "mes_documents", "attestation_contrat", "accueil_mes_documents", "attestation_contrat", null, null, null)
                context.startActivity(Intent(context, DocumentsProofOfContractActivity::class.java))
                return Unit
            }
            else -> return Unit
        }
    }
}
