/*
 * Bundles three unrelated callbacks behind one Function1, passing each its receiver through
 * target, which the chosen branch casts to the type it expects. Kind 0 applies a content
 * description to a semantics scope. Kind 1 turns an energy-consumption API result into view
 * updates and analytics events on a standby fragment. Any other kind feeds a chat message into a
 * view model's session. Each branch casts target and the argument without checks, so pairing a
 * kind with the wrong objects throws ClassCastException inside invoke.
 */
package com.orange.care.djingo

import analytics4.AnalyticsTracker
import android.text.Html
import android.view.View
import chat.ChatSession
import chat.ChatViewModel
import com.orange.mysosh.R
import controller.ChatController
import controller.ChatRefresher
import java.math.RoundingMode
import java.text.DecimalFormat
import app.appointment.model.ApiResult2
import semantics.SemanticsScope
import app.standby.EnergyConsumptionHistoryFragment
import app.standby.StandbyFragment
import app.conversation2.ChatMessage2
import app.util5.AppUtils

class DjingoStateHandler(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    // kind selects which of the three bundled callbacks this instance runs
    override fun invoke(p1: Any?): Any? = when (kind) {
        // target is the description text and p1 the semantics scope it is written into.
        0 -> applyContentDescription(target as String, p1 as SemanticsScope)
        1 -> {
            val fragment = target as StandbyFragment
            val result = p1 as ApiResult2
            // Empty means still loading: 0 equals View.VISIBLE, so the spinner shows; a result
            // matching none of the three checks changes no view.
            if (result is ApiResult2.Empty) {
                fragment.loadingProgress?.visibility = 0
            } else if (result is ApiResult2.Success) {
                fragment.loadingProgress?.visibility = View.INVISIBLE
                fragment.unavailableMessageView?.visibility = View.GONE
                // The consumption figures come from the manager, not from the result object; with
                // a null consumption the spinner is hidden and the error message cleared, but no
                // section is filled in.
                val consumption = fragment.homelanVm.homelanManager.energyConsumption
                if (consumption != null) {
                    consumption.powerUsage?.current?.consumptionTotal
                    consumption.powerUsage?.current?.standbyEconomy?.ratio
                    consumption.powerUsage?.current?.standbyEconomy?.valueParc
                    consumption.powerUsage?.current?.standbyEconomy?.economyValue
                    // sent records whether a total consumption is known; it lets the check below
                    // take the tracking path even when the schedule is disabled.
                    val sent = consumption.powerUsage?.current?.consumptionTotal != null
                    fragment.energyDateView?.setText(AppUtils.formatMonthYear(consumption.referenceDate))
                    fragment.energyPersoTitleLayout?.visibility = View.VISIBLE
                    fragment.energyPersoDescView?.visibility = View.VISIBLE
                    fragment.energyGroupTitleLayout?.visibility = View.VISIBLE
                    // The group figure and its description appear only when valueParc is present;
                    // the description reuses the title's already formatted text as its format
                    // argument.
                    consumption.powerUsage?.current?.standbyEconomy?.valueParc?.let {
                        fragment.energyGroupTitleView?.text = EnergyConsumptionHistoryFragment.IntegerEnergyFormatter().getFormattedValue(it.toLong())
                        fragment.energyGroupDescView?.visibility = View.VISIBLE
                        fragment.energyGroupDescView?.text = fragment.getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activated_group_desc, fragment.energyGroupTitleView?.text)
                    }
                    // only an explicitly disabled schedule without any consumption total asks the user to activate
                    if (fragment.homelanVm.homelanManager.scheduleValue?.enable != false || sent) {
                        AnalyticsTracker.track(432, "mode_veille_elbedex_suivi_conso", "recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso", fragment.homelanVm.cid, null, null)
                        fragment.energyLinkButton?.visibility = View.GONE
                        // The detailed texts need all three of total, ratio and economy value; if
                        // any is null the just-activated texts are shown instead.
                        if (consumption.powerUsage?.current?.consumptionTotal != null && consumption.powerUsage!!.current!!.standbyEconomy?.ratio != null && consumption.powerUsage!!.current!!.standbyEconomy?.economyValue != null) {
                            fragment.energyLinkButton?.visibility = View.GONE
                            fragment.energyPersoTitleView?.text = EnergyConsumptionHistoryFragment.IntegerEnergyFormatter().getFormattedValue(consumption.powerUsage!!.current!!.standbyEconomy!!.economyValue!!.toLong())
                            // The ratio is truncated to a whole number by toLong, divided by 100
                            // and printed with two decimals, so a ratio of 1234.9 becomes 1234 and
                            // then 12.34.
                            val rounded = DecimalFormat("#0.00").apply { this.roundingMode = RoundingMode.HALF_UP }.format(consumption.powerUsage!!.current!!.standbyEconomy!!.ratio!!.toLong().toFloat() / 100F)
                            // Flag 0 makes Html.fromHtml parse markup in the resource string,
                            // which takes the formatted economy value, the percentage and the
                            // formatted total in that order.
                            fragment.energyPersoDescView?.setText(Html.fromHtml(fragment.getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activated_desc, EnergyConsumptionHistoryFragment.IntegerEnergyFormatter().getFormattedValue(consumption.powerUsage!!.current!!.standbyEconomy!!.economyValue!!.toLong()), rounded + "%", EnergyConsumptionHistoryFragment.IntegerEnergyFormatter().getFormattedValue(consumption.powerUsage!!.current!!.consumptionTotal!!.toLong())), 0))
                        } else {
                            fragment.energyPersoTitleView?.setText(fragment.getString(R.string.zenlania_nominal_eco_energy_consumption_just_activated_title))
                            fragment.energyPersoDescView?.setText(fragment.getString(R.string.zenlania_nominal_eco_energy_consumption_just_activated_desc))
                        }
                    } else {
                        fragment.energyLinkButton?.visibility = View.VISIBLE
                        fragment.energyPersoTitleView?.setText(fragment.getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activate_title))
                        fragment.energyPersoDescView?.setText(fragment.getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activate_desc))
                    }
                }
            } else if (result is ApiResult2.Failure) {
                // Failure hides every energy section, shows the unavailable message and blanks the
                // date, after logging an error event under the same screen names as the success
                // event.
                fragment.loadingProgress?.visibility = View.INVISIBLE
                AnalyticsTracker.track(432, "mode_veille_elbedex_suivi_conso", "recuperer_kpi_conso_erreur_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_kpi_conso_erreur_mode_veille_elbedex_suivi_conso", fragment.homelanVm.cid, null, null)
                fragment.unavailableMessageView?.visibility = View.VISIBLE
                fragment.energyPersoTitleLayout?.visibility = View.GONE
                fragment.energyPersoDescView?.visibility = View.GONE
                fragment.energyLinkButton?.visibility = View.GONE
                fragment.energyGroupTitleLayout?.visibility = View.GONE
                fragment.energyGroupDescView?.visibility = View.GONE
                fragment.energyDateView?.text = ""
            }
            Unit
        }
        else -> {
            // target is the chat view model and p1 a message whose text drives the session.
            val vm = target as ChatViewModel
            val message = (p1 as ChatMessage2).text
            val sessionState = vm.sessionState
            // With no state yet, a new state and session are built from the message and the view
            // model's current settings, and the session is attached to the store before the state
            // keeps it.
            if (sessionState == null) {
                vm.sessionState = ChatViewModel.SessionState(vm.owner, message).also { state ->
                    ChatSession(message, vm.settings, vm.params, vm.pollInterval, vm.streaming, vm.limit, vm.offset).also { session ->
                        session.attach(vm.sessionStore().store)
                        state.chatSession = session
                    }
                }
            } else {
                // An unchanged text skips the update, so a repeated message never invalidates the
                // session; the redraw and refresh below still run.
                if (message != sessionState.text) {
                    sessionState.text = message
                    val session = sessionState.chatSession
                    // A state that has no session only records the new text.
                    if (session != null) {
                        session.text = message
                        session.settings = vm.settings
                        session.params = vm.params
                        session.pollInterval = vm.pollInterval
                        session.streaming = vm.streaming
                        session.limit = vm.limit
                        session.offset = vm.offset
                        // shift in a change marker before invalidating
                        session.stateBits = session.stateBits shl 2 or 2L
                        session.invalidate()
                    }
                }
            }
            // Rendering, updating and refreshing run on every call of this branch, whether or not
            // the text changed.
            ChatController.forViewModel(vm).render()
            ChatController.forViewModel(vm).update()
            ChatRefresher.refresh(vm)
            true
        }
    }
}
