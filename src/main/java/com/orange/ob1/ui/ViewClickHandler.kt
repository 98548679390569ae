/*
 * A click listener whose mode picks the action: 0 forwards the click to the target
 * Ob1SwitchViewButton's listener, and any other value opens the usage controls link of the target
 * OfferViewHolder's offer through LinkOpener.
 */
package com.orange.ob1.ui

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import app.o2.offers2.OfferViewHolder

/**
 * on gère le click selon le 'mode' utilisé
 */
class ViewClickHandler(private val target: Any, private val mode: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // The target must match the mode, or the cast throws ClassCastException when the view
            // is clicked.
            0 -> (target as Ob1SwitchViewButton).let { it.listener.onSwitchViewClicked(it) }
            else -> with(target as OfferViewHolder) {
                LinkOpener(offer.usageControlsLink?.link).open(
                    adapter.context,
                    "votre_offre",
                    offer.usageControlsLink?.label,
                    "offreoptions_accueil",
                    null)
            }
        }
    }

}
