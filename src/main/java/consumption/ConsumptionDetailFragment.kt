/*
 * Shows one out-of-plan consumption bundle, taken from the arguments or fetched for the contract
 * through ConsumptionViewModel. onCreateView reads the arguments, and onResume tracks an analytics
 * event. onResume then either renders a held bundle once, guarded by loaded, or starts a load and
 * observes it. onConsumptionUpdated stores the chosen bundle and family in the shared fields and
 * calls showBundleDetail, which builds its views from bundle, family, referenceId, equipmentType
 * and startDate.
 */
package consumption

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.consumption.BundleDetailBuilder
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.config4.UrlResolver
import app.util5.ContractIds
import kotlinx.coroutines.launch
import util.StringUtils

class ConsumptionDetailFragment : IcsProgressFragment() {
    var consumption: Consumption? = null
    var bundle: ConsumptionBundle? = null
    var family: Family? = null
    var referenceId: String? = null
    var equipmentId: String? = null
    var equipmentType: String? = null
    var startDate: String? = null
    /**
     * Set after the first render so that later resumes do not rebuild the layout.
     */
    var loaded: Boolean = false
    val viewModel: ConsumptionViewModel by viewModels()

    /**
     * Only acts when family is set, and the hosting activity must be a BottomNavigationActivity or
     * the cast throws.
     */
    fun updateTitle() {
        if (family != null) {
            requireActivity().setTitle(family!!.title)
            (activity as BottomNavigationActivity).setSubtitle(family!!.dateText)
        }
    }

    /**
     * Swaps in the generic error layout and reveals it at once; a null title or description is
     * handed to the feedback view as it is.
     */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }

    /**
     * bundle and its bundleSummary must be non-null whenever referenceId is set, because both are
     * force-unwrapped, and both callers set bundle first. With no referenceId the layout stays
     * empty, but the title is still refreshed.
     */
    fun showBundleDetail() {
        setContentView(R.layout.consumption_hf_bundle_detail)
        val content = contentView as ScrollView
        if (null != referenceId) {

            // Header
            val banner = LayoutInflater.from(context).inflate(R.layout.consumption_hf_banner, null)
            val bundleDetail: LinearLayout = BundleDetailBuilder.buildBundleDetailView(requireContext(), referenceId, equipmentType, bundle, family, true, startDate)

            /* Content */
            val bundleContent = contentView.findViewById<LinearLayout>(R.id.consumption_hf_bundle_detail_ll)

            val text: String?
            val summary = bundle!!.bundleSummary!!
            // Starts from StringUtils.concat of the state text and appends a space and the main
            // text when the main text is present. With no state text, the main text alone is used,
            // and it may be null.
            text = if (!TextUtils.isEmpty(summary.stateText)) {
                var res = StringUtils.concat("", summary.stateText)
                if (!TextUtils.isEmpty(summary.mainText)) {
                    res += " " + summary.mainText!!
                }
                res
            } else {
                summary.mainText
            }
            (banner.findViewById<View>(R.id.hf_banner_text) as TextView).text = text
            // The banner is added first so it sits above the detail view.
            bundleContent.addView(banner)
            bundleContent.addView(bundleDetail)
        }
        updateTitle()
        setContentShown(true, true)
    }

    /**
     * The arguments are read before calling super so that updateTitle can already show the family
     * that was passed in. The view returned is the superclass's, and the real content arrives
     * later through setContentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            bundle = requireArguments().getSerializable("BundleKey") as ConsumptionBundle?
            family = requireArguments().getSerializable("FamilyKey") as Family?
            equipmentId = requireArguments().getString("EquipmentKey", null)
            referenceId = ContractIds.getContractIdFromBundle(arguments)
            equipmentType = requireArguments().getString("EquipmentTypeKey")
        }
        updateTitle()
        (activity as BottomNavigationActivity).setHomeAsBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // track consultation de suivi de conso
        var eventLabel: String? = null
        var property: String? = null
        var TC: String? = null
        // Runs on every resume. The event label and TC depend on both the equipment type and the
        // UrlResolver theme flag, while property depends on the type alone. An unknown type still
        // tracks the event, with all three left null.
        when (equipmentType) {
            "mobile" -> if (!UrlResolver.useSoshTheme) {
                eventLabel = "oem_and_cra_hors_forfait_suivi_conso_mobile"
                TC = "jLPkSBVx"
            } else {
                eventLabel = "myh_and_cra_hors_forfait_suivi_conso_mobile"
                TC = "fBkAXQvl"
            }
            "fixe" -> if (!UrlResolver.useSoshTheme) {
                eventLabel = "oem_and_cra_hors_forfait_suivi_conso_detail_fixe"
                TC = "PlhDMo4w"
            } else {
                eventLabel = "myh_and_cra_hors_forfait_suivi_conso_detail_fixe"
                TC = "yNkK95su"
            }
            "elbedex" -> if (!UrlResolver.useSoshTheme) {
                eventLabel = "oem_and_cra_hors_forfait_suivi_conso_detail_livbox"
                TC = "lcyqmkKI"
            } else {
                eventLabel = "myh_and_cra_hors_forfait_suivi_conso_detail_livbox"
                TC = "SCnx2ULH"
            }
            "voip" -> if (!UrlResolver.useSoshTheme) {
                eventLabel = "oem_and_cra_hors_forfait_suivi_conso_detail_voip"
                TC = "wXuEVzsY"
            } else {
                eventLabel = "myh_and_cra_hors_forfait_suivi_conso_detail_voip"
                TC = "LGd3xqNP"
            }
            "tv" -> if (!UrlResolver.useSoshTheme) {
                eventLabel = "oem_and_cra_hors_forfait_suivi_conso_detail_tv"
                TC = "RO3bYaIu"
            } else {
                eventLabel = "myh_and_cra_hors_forfait_suivi_conso_detail_tv"
                TC = "Rb98sWtl"
            }
            else -> {
            }
        }
        when (equipmentType) {
            "mobile" -> property = "cra_hors_forfait_suivi_conso_mobile"
            "fixe" -> property = "cra_hors_forfait_suivi_conso_detail_fixe"
            "elbedex" -> property = "cra_hors_forfait_suivi_conso_detail_elbedex"
            "voip" -> property = "cra_hors_forfait_suivi_conso_detail_voip"
            "tv" -> property = "cra_hors_forfait_suivi_conso_detail_tv"
        }
        AnalyticsTracker.track(296, "transverse",
            property,
            "suivi_conso", eventLabel,
            referenceId, TC, null)
        // Read before rendering so that BundleDetailBuilder receives it; a missing key keeps the
        // earlier value.
        val args = arguments
        if (args != null) {
            val date = args.getString("StartDateKey")
            if (date != null) {
                startDate = date
            }
        }
        // A bundle stored by an earlier fetch is also rendered through this branch on a later
        // resume.
        if (bundle != null) {
            if (!loaded) {
                showBundleDetail()
                loaded = true
            }
        } else {
            // The contract id from the arguments becomes the view model's selection for the
            // loader.
            viewModel.selectedId = referenceId
            val model = viewModel
            val id = model.selectedId
            if (id != null) {
                // With no referenceId nothing is fetched, though the observer below is still
                // attached.
                model.viewModelScope.launch { ConsumptionLoader(model, id).load() }
            }
            // Bound to viewLifecycleOwner, so results arrive only while the view exists.
            viewModel.consumption.observe(viewLifecycleOwner) { this.onConsumptionUpdated(it) }
        }
    }

    /**
     * A Success with null data or without an out-of-plan bundle leaves the screen unchanged. Only
     * Failure shows the error layout.
     */
    fun onConsumptionUpdated(result: ApiResult2<*>) {
        // Empty hides the content again.
        if (result is ApiResult2.Empty) {
            setContentShown(false, true)
        } else if (result is ApiResult2.Success<*>) {
            // The fetch answers the contract's whole consumption: the bundle shown is the first of
            // the out-of-plan family of the equipment named by the arguments, else of the first one.
            consumption = result.data as Consumption?
            val equipments = consumption?.equipments
            val outOfPlan = (equipments?.firstOrNull { it.id == equipmentId } ?: equipments?.firstOrNull())
                ?.families?.firstOrNull { it.familyCode == Family.FAMILY_CODE_OUT_BUNDLE }
            val data = outOfPlan?.consumptionBundles?.firstOrNull()
            // Example: with equipments A and B and equipmentId "B", B's family is used; a null or
            // unmatched equipmentId falls back to A's. family is replaced as well, so updateTitle
            // shows the matched family.
            if (data != null) {
                family = outOfPlan
                bundle = data
                showBundleDetail()
            }
        } else if (result is ApiResult2.Failure) {
            showError(null, null)
        }
    }
}
