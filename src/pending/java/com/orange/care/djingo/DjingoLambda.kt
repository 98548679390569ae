/*
 * One Function1 class whose invoke picks its behaviour from kind, casting target and arg to the
 * types that branch needs, so a mismatched pairing throws ClassCastException. Kind 1 reacts to a
 * standby request result, and kind 2 logs an analytics event and opens the appointment popup. Any
 * kind other than 0, 1 or 2 builds a text layout result and appends it to the list passed in.
 * Branches 1 and 2 return Unit and the last returns a Boolean.
 */
package com.orange.care.djingo

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import app.appointment4.ReasonChoiceFragment
import com.google.firebase.crashlytics.internal.common.f_2
import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import standby.StandbyClickListener
import app.standby.StandbyFragment
import standby.StandbyRefreshRunnable
import state.RequestState

/** Function object whose behaviour is selected by [kind], acting on the captured [target]. */
class DjingoLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Returns whatever applyTestTag returns for the captured string and the argument.
            0 -> applyTestTag(target as String, arg as x2.k0_2)
            1 -> {
                val fragment = target as StandbyFragment
                val state = arg as RequestState
                // States other than Success and Error do nothing.
                if (state is RequestState.Success) {
                    val schedule = fragment.viewModel.homelanManager.schedule
                    if (schedule != null) {
                        schedule.enable
                        // Work is posted 250 ms later only when a schedule exists and switchList
                        // is non-null.
                        fragment.switchList?.postDelayed(f_2(1, fragment, schedule), 250L)
                    }
                } else if (state is RequestState.Error) {
                    // On error the loading indicator stops and the click listener is reinstalled
                    // before any snackbar appears.
                    fragment.switchList?.showLoading(false)
                    fragment.switchList?.setOnClickListener(StandbyClickListener(fragment, 0))
                    val activity = fragment.activity
                    if (activity != null) {
                        val view = activity.findViewById<View>(R.id.frame_layout)
                        val anchorView = activity.findViewById<View>(R.id.bottom_navigation)
                        val ressourceValue = Ob1CoreUIUtils.getRessourceValue(activity, R.attr.ob1_icon_s_error)
                        val schedule = fragment.viewModel.homelanManager.schedule
                        // The label follows the schedule's current enable flag: the on label when
                        // it is true, the off label when it is false or no schedule exists.
                        val string = fragment.getString(
                            if (schedule?.enable == true) R.string.zenlania_nominal_planning_snack_on_label
                            else R.string.zenlania_nominal_planning_snack_off_label
                        )
                        Ob1CoreUIUtils.showOb1Snackbar(view, anchorView, -2, ressourceValue, string)
                    }
                    // Posted even when the fragment has no activity, so every error is followed by
                    // a refresh 250 ms later whenever switchList exists.
                    fragment.switchList?.postDelayed(StandbyRefreshRunnable(fragment), 250L)
                }
                Unit
            }
            2 -> {
                val fragment = target as ReasonChoiceFragment
                // The event is sent before requireContext, so it is logged even if the fragment is
                // detached and requireContext then throws.
                AnalyticsTracker.sendEvent(
                    "prendre_rdv_btq_choix_motif",
                    "info_procuration_rdv_btq",
                    "choix_motif_rdv_btq",
                    "info_procuration_rdv_btq"
                )
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, AppointmentPopupActivity::class.java))
                Unit
            }
            else -> {
                // Builds a layout result for the node's text with its current style and adds it to the list
                val node = target as t0.r_2
                @Suppress("UNCHECKED_CAST")
                val results = arg as MutableList<a3.l2_2>
                val cache = node.b2()
                val colorProducer = node.v
                val style = a3.p2_2.e(
                    node.p,
                    colorProducer?.a() ?: w1.x0_2.h,
                    0L, 0L, null, 0, 0L, 16777214
                )
                val layoutDirection = cache.o
                var result: a3.l2_2? = null
                // A result needs a non-null layout direction, density, cache.j and cache.n; if any
                // is missing, nothing is added.
                if (layoutDirection != null) {
                    val density = cache.i
                    if (density != null) {
                        val text = a3.c_2(cache.a)
                        if (cache.j != null && cache.n != null) {
                            val constraints = cache.p and 0x1fffffffcL.inv()
                            result = a3.l2_2(
                                a3.k2_2(
                                    text, style, emptyList(), cache.f, cache.e, cache.d,
                                    density, layoutDirection, cache.c, constraints
                                ),
                                a3.m_2(
                                    a3.p_2(text, style, emptyList(), density, cache.c),
                                    constraints, cache.f, cache.d
                                ),
                                cache.l
                            )
                        }
                    }
                }
                if (result != null) {
                    results.add(result)
                }
                // True only when a result was appended.
                result != null
            }
        }
    }
}
