/*
 * Drives a four-page onboarding held in a ZenlaniaNominalReasonFragment, one step per click on its
 * next button. The fragment's currentPage is both read and written here. Clicks on pages 1 to 3
 * swap the title, label and image, using the eco-mode or the standby set of resources depending on
 * viewModel.homelanManager.isEcoMode. A click on page 4 leaves for the standby change screen
 * instead. After every click, the page indicator and a page-view event are updated from whatever
 * currentPage then holds.
 */
package app.standby

import android.content.Intent
import android.view.View
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import analytics4.AnalyticsTracker
import app.util5.ContractIds

/**
 * Moves the onboarding to its next page and opens the standby change screen after the last one.
 */
internal class OnboardingNextClickListener(private val fragment: ZenlaniaNominalReasonFragment) : View.OnClickListener {

    /**
     * Each click moves at most one page, so three clicks take page 1 to page 4 and a fourth opens
     * the change screen.
     */
    override fun onClick(v: View) {

        fragment.apply {
            // Branches are tested in order and the first match wins, so each eco-mode branch must
            // stay above the plain branch for the same page; swapping them would show the standby
            // texts in eco mode too. A currentPage outside 1 to 4 matches nothing, and only the
            // indicator and tracking below run.
            when {
                currentPage == 1 && viewModel.homelanManager.isEcoMode -> {
                    titleView?.setText(R.string.zenlania_nominal_eco_mode_reason_title2)
                    labelView?.setText(R.string.zenlania_nominal_eco_mode_reason_label2)
                    imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.onboarding_eco_2))
                    // The page number is set after the views so the code below reports the new
                    // page; for example, moving from 1 to 2 tracks
                    // "onboarding_ecran_2_veille_elbedex".
                    currentPage = 2
                }
                currentPage == 1 -> {
                    titleView?.setText(R.string.zenlania_nominal_standby_reason_title2)
                    labelView?.setText(R.string.zenlania_nominal_standby_reason_label2)
                    imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.onboarding_standby_2))
                    currentPage = 2
                }
                currentPage == 2 && viewModel.homelanManager.isEcoMode -> {
                    titleView?.setText(R.string.zenlania_nominal_eco_mode_reason_title3)
                    labelView?.setText(R.string.zenlania_nominal_eco_mode_reason_label3)
                    imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.onboarding_eco_3))
                    currentPage = 3
                }
                currentPage == 2 -> {
                    titleView?.setText(R.string.zenlania_nominal_standby_reason_title3)
                    labelView?.setText(R.string.zenlania_nominal_standby_reason_label3)
                    imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.onboarding_standby_3))
                    currentPage = 3
                }
                currentPage == 3 && viewModel.homelanManager.isEcoMode -> {
                    titleView?.setText(R.string.zenlania_nominal_eco_mode_reason_title4)
                    labelView?.setText(R.string.zenlania_nominal_eco_mode_reason_label4)
                    imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.onboarding_eco_4))
                    currentPage = 4
                }
                currentPage == 3 -> {
                    titleView?.setText(R.string.zenlania_nominal_standby_reason_title4)
                    labelView?.setText(R.string.zenlania_nominal_standby_reason_label4)
                    imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.onboarding_standby_4))
                    currentPage = 4
                }
                // The last page leaves currentPage unchanged and hands over to the standby change
                // screen.
                currentPage == 4 -> {
                    AnalyticsTracker.trackEvent(432, "onboarding_ecran_4_veille_elbedex",
                            "onboarding_ecran_4_suivant_veille_elbedex", "onboarding_ecran_4_veille_elbedex", "onboarding_ecran_4_suivant_veille_elbedex", origin,
                            null, null)
                    val intentToLaunch = Intent(requireContext(), ZenlaniaNominalStandbyChangeActivity::class.java).apply {
                        ContractIds.putContractIdInIntent(origin, this)
                        // StandbyChangeFragment reads a boolean under this same "onboard" key to
                        // hide its cancel button and show its onboarding texts.
                        putExtra("onboard", true)
                    }
                    startActivity(intentToLaunch)
                    // Finishing the hosting activity after starting the next one takes the
                    // onboarding off the back stack, so Back from the change screen does not
                    // return to page 4.
                    requireActivity().finish()
                }
            }
            // This runs after every branch, including the page 4 launch, where currentPage is
            // still 4, so screen 4 is tracked again as the activity finishes.
            pageIndicator?.setCurrent(currentPage)
            AnalyticsTracker.trackPage(440, "digital_home", "onboarding_ecran_${currentPage}_veille_elbedex", "onboarding_veille_elbedex",
                    null, origin, null, null)
        }
    }

}
