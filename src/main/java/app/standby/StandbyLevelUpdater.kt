/*
 * Pushes a standby state onto a StandbyFragment's views, then asks its view model to reload
 * schedule and energy data. When the fragment has a context, every control is first reset to
 * enabled with neutral colours and the deep-mode message hidden. The standby value, if present,
 * then sets the level description, the switch and the enabled-state styling. The reload calls and
 * the session notification run even without a context.
 */
package app.standby

import android.graphics.Color
import android.view.View
import com.orange.care.mlb.model.StandbyValue
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.util5.AppUtils
import session.AppSession
import session.notifyStandbyUpdated

/** Applies the standby state to the fragment's views. */
class StandbyLevelUpdater(
    val fragment: StandbyFragment,
    val standby: StandbyValue?,
    val enabled: Boolean?,
) : Runnable {
    override fun run() {
        if (fragment.context != null) {
            fragment.sleepImageView?.setColorFilter(Color.BLACK)
            fragment.context?.let { context ->
                fragment.backgroundView?.setBackgroundColor(
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.ob1_color_grey2
                    )
                )
            }
            fragment.standbySwitchList?.setEnabled(true)
            fragment.veilleItem1?.setEnabled(true)
            fragment.planningSwitchList?.setEnabled(true)
            fragment.managePlanningItem?.setEnabled(true)
            fragment.deepMessageView?.setVisibility(View.GONE)

            // With a null standby, only the reset defaults and the loading stop below apply.
            standby?.let {
                when (it.level) {
                    "WEAK" ->
                        fragment.veilleItem1?.setDescription(
                            fragment.getString(R.string.zenlania_nominal_eco_mode_oli1_label_weak)
                        )
                    "DEEP" ->
                        fragment.veilleItem1?.setDescription(
                            fragment.getString(R.string.zenlania_nominal_eco_mode_deep_oli1_label_deep)
                        )
                    else -> fragment.veilleItem1?.setDescription("Niveau de veille non disponible")
                }
                fragment.standbySwitchList?.checked = it.enable

                if (it.enable == true) {
                    // An enabled DEEP standby locks the screen: the message shows and all four
                    // controls are disabled, and the planning switch also leaves its loading
                    // state.
                    if (it.level == "DEEP") {
                        fragment.deepMessageView?.setVisibility(View.VISIBLE)
                        fragment.standbySwitchList?.setEnabled(false)
                        fragment.veilleItem1?.setEnabled(false)
                        fragment.planningSwitchList?.showLoading(false)
                        fragment.planningSwitchList?.setEnabled(false)
                        fragment.managePlanningItem?.setEnabled(false)
                    }
                    // An enabled WEAK standby disables only the planning switch.
                    if (it.level == "WEAK") {
                        fragment.planningSwitchList?.setEnabled(false)
                    }
                    // Any enabled standby, whatever its level, gets the success background and
                    // icon tint.
                    fragment.context?.let {
                        fragment.backgroundView?.setBackgroundColor(
                            Ob1CoreUIUtils.getRessourceColor(
                                it,
                                R.attr.ob1_color_functional_success_10
                            )
                        )
                        fragment.sleepImageView?.setColorFilter(
                            Ob1CoreUIUtils.getRessourceColor(
                                it,
                                R.attr.ob1_color_functional_success
                            )
                        )
                    }
                } else {
                    // A false or null enable swaps in the off icon and tints it with the text
                    // colour.
                    fragment.context?.let {
                        fragment.backgroundView?.setBackgroundColor(
                            Ob1CoreUIUtils.getRessourceColor(
                                it,
                                R.attr.private_ob1_upload_item_background_color
                            )
                        )
                        fragment.sleepImageView?.setImageResource(
                            AppUtils.getThemeResourceId(it, R.attr.icon_ecomode_off)
                        )
                        fragment.sleepImageView?.setColorFilter(
                            Ob1CoreUIUtils.getRessourceColor(
                                it,
                                R.attr.private_ob1_color_text
                            )
                        )
                    }
                }
            }
            // Runs whenever the fragment has a context, so the switch's spinner stops even with no
            // standby value.
            fragment.standbySwitchList?.showLoading(false)
        }

        fragment.homelanVm.getSchedule()
        fragment.homelanVm.getEnergyConsumption()
        // Only an enabled value of true notifies the session; false and null skip it.
        if (enabled == true) {
            AppSession.notifyStandbyUpdated()
        }
    }
}
