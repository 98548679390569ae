/*
 * Builds a paged screen whose title and layout depend on whether the view model reports eco mode.
 * The content is created on the first onResume that finds no content view and is kept afterwards.
 * That first pass binds views by ids shared by both layouts, wires the next button to
 * OnboardingNextClickListener, and logs a page view for currentPage tagged with the origin read
 * from the arguments.
 */
package app.standby

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1PageIndicator
import analytics4.AnalyticsTracker
import app.util5.ContractIds

class ZenlaniaNominalReasonFragment : IcsProgressFragment() {

    /**
     * viewModels() scopes this HomelanVM to the fragment itself.
     */
    internal val viewModel: HomelanVM by viewModels()
    internal var titleView: TextView? = null
    internal var labelView: TextView? = null
    internal var imageView: ImageView? = null
    internal var pageIndicator: Ob1PageIndicator? = null
    private var nextButton: Button? = null

    /**
     * Page numbering starts at 1. The page name below becomes "onboarding_ecran_1_veille_elbedex".
     */
    internal var currentPage = 1
    /**
     * Contract id read from the arguments on the first build and sent with the page analytics.
     */
    internal var origin: String? = null

    override fun onResume() {
        super.onResume()

        // This guard stops a later resume from rebuilding the layout or logging the page view
        // again.
        if (contentView == null) {
            // requireArguments throws if the fragment was created without arguments.
            origin = ContractIds.getContractIdFromBundle(requireArguments())

            if (viewModel.homelanManager.isEcoMode) {
                requireActivity().setTitle(R.string.zenlania_nominal_eco_mode_reason_page_title)
                setContentView(R.layout.fragment_zenlania_nominal_eco_mode_reason)
            } else {
                requireActivity().setTitle(R.string.zenlania_nominal_standby_reason_page_title)
                setContentView(R.layout.fragment_zenlania_nominal_standby_reason)
            }
            setContentShown(true, true)

            // Both layouts must define these same ids. A missing id leaves its field null, and the
            // null-safe calls below then skip it.
            titleView = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_reason_tv_title)
            labelView = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_reason_tv_label)
            pageIndicator = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_reason_opi_indicator)
            nextButton = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_reason_bt_next)
            imageView = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_reason_iv_img)
            nextButton?.setOnClickListener(OnboardingNextClickListener(this))
            pageIndicator?.setCurrent(currentPage)

            // Present screen analytics
            AnalyticsTracker.trackPage(
                    440, "digital_home", "onboarding_ecran_$currentPage" + "_veille_elbedex",
                    "onboarding_veille_elbedex", null, origin, null, null
            )
        }
    }
}
