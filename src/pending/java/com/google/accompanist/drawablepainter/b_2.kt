package com.google.accompanist.drawablepainter

import android.content.Context
import android.content.Intent
import analytics4.AnalyticsTracker
import com.orange.care.documents.ui.DocumentsProofOfContractActivity
import contexts.WifiStartingContent
import kotlinx.coroutines.CoroutineScope

// Shared function object; `a` selects the action run on `b`.
class b_2(b: Any?, a: Int) : () -> Any? {
    @JvmField
    val a: Int = a

    @JvmField
    val b: Any? = b

    override fun invoke(): Any? {
        // 0 expects a DrawablePainter, 1 a Context, any other value a CoroutineScope; a mismatched
        // b throws ClassCastException.
        when (a) {
            0 -> return DrawablePainter.a(b as DrawablePainter)
            1 -> {
                val context = b as Context
                // Tracking runs before startActivity, so the event is logged even if the launch
                // fails.
                AnalyticsTracker.trackEvent(496, "mes_documents", "attestation_contrat", "accueil_mes_documents", "attestation_contrat", null, null, null)
                context.startActivity(Intent(context, DocumentsProofOfContractActivity::class.java))
                return Unit
            }
            else -> return WifiStartingContent.fromContext((b as CoroutineScope).coroutineContext)
        }
    }
}
