/*
 * Turns one of several click handlers into a single one-argument function. The kind, fixed at
 * construction, picks the branch, and target supplies the object that branch acts on. Each branch
 * ends by returning Unit, so callers get no value back.
 */
package com.orange.ob1.compose.components

import android.content.Intent
import app.account.ui.ProfileFragment
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.profile.NewProfileActivity
import app.evsaza.EvsaZaRootFragment

class ClickActionDispatcher(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * The kind value picks the handler, and target and p1 are cast to the types it expects. A
     * mismatch throws ClassCastException. Any kind other than 0 or 1 runs the WAN KO intro
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Forwards the click argument unchanged, so p1 must be a String here.
                return (target as Function1<String, Unit>).invoke(p1 as String)
            }
            1 -> {
                val fr = target as ProfileFragment

                // The click is logged before the block check, so it is recorded whether or not
                // profile editing is allowed.
                AnalyticsTracker.sendClick(
                    screenId = "hp_compte",
                    refClic = "vos_profils",
                    refScreen = "hp_compte",
                    title = "vos_profils"
                )

                if (fr.isProfileEditionBlocked) {
                    fr.openRestrictedProfile(
                        "Vos profils",
                        "Vous \u00eates identifi\u00e9 avec un compte qui bloque l\u2019acc\u00e8s \u00e0 la modification des profils.",
                        false
                    )
                } else {
                    /* Creation */
                    fr.startActivity(Intent(fr.requireContext(), NewProfileActivity::class.java))
                }
                return Unit
            }
            else -> {
                // The click is tracked before the diagnostic screen opens, and p1 is not read in
                // this branch.
                val fr = target as EvsaZaRootFragment

                val labelStatus = "intro_wan_ko_elbedex"
                val idStatus = "commencer_test_intro_wan_ko_elbedex"

                fr.trackClick(labelStatus, idStatus)

                fr.openDiagnosticScreen("screen_id_wan_ko_ask_home")
                return Unit
            }
        }
    }
}
