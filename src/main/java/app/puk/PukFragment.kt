/*
 * Shows one equipment's PUK code once two independent loads finish: equipment details from
 * EquipmentViewModel, and the PUK from a per-equipment PukManager, either cached or fetched. Each
 * load sets its own loaded flag and calls showContent only if the other flag is already set, so
 * the screen is built only after both arrive. A failure in either load swaps in the generic error
 * layout. Observers and Runnables posted on uiHandler share state through the public vars.
 */
package app.puk

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.billing.ErableException
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.equipment.PukEquipmentCache
import app.nav.RegexUtil
import app.restart.EquipmentViewModel
import app.util5.AppUtils
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.manager.PukManager
import com.orange.care.equipment.model.Equipment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import session.AppSession
import session.getContractsViewModel

class PukFragment : IcsProgressFragment() {
    var puk: PukManager.Puk? = null
    var expanded: Boolean = false
    /**
     * These two flags are set by PukStateHandler and PukObserver, or from the cache. Both must be
     * true before showContent is called.
     */
    var equipmentLoaded: Boolean = false
    var pukLoaded: Boolean = false
    var equipmentId: String? = null
    var usageCode: String? = null
    var codePuk: String? = null
    var assistanceLink: Link? = null
    var equipmentTitle: String? = null
    var usageLine: String? = null
    var bigIconId: Int? = null
    var deviceUrl: String? = null
    var equipment: Equipment? = null
    val uiHandler: Handler = Handler(Looper.getMainLooper())

    private val viewModel: EquipmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The arguments are read here because onResume needs the ids to pick the manager and the
        // cache key.
        equipmentId = ContractIds.getContractIdFromBundle(this.arguments)
        usageCode = arguments?.getString("extraUsageCode")
        AppSession.getContractsViewModel().selectedCid = usageCode
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        val equipmentId = this.equipmentId ?: ""
        // One PukManager per equipment, created lazily
        val managers = PukEquipmentCache.managers
        // A manager is created only on the first resume for an id; it then stays in the shared
        // PukEquipmentCache and is reused.
        if (managers[equipmentId] == null) {
            val context = ProviderRegistry.getContextProvider()?.getContext()
            // This throws NullPointerException if no context provider or context is registered.
            managers[equipmentId] = PukManager(context!!, equipmentId)
        }
        val manager = managers[equipmentId]!!
        val currentEquipmentId = this.equipmentId
        val currentUsageCode = this.usageCode
        // The key joins both ids, e.g. equipment "E1" with usage code "U2" gives "E1_U2"; if
        // either id is null the cache is skipped and the PUK is fetched.
        val puk = if (currentEquipmentId != null && currentUsageCode != null) {
            manager.cache["${currentEquipmentId}_$currentUsageCode"]
        } else {
            null
        }
        if (puk != null) {
            this.puk = puk
            pukLoaded = true
        } else {
            // On a cache miss the fetch is launched on the main scope, and its result reaches
            // PukObserver through the view lifecycle owner.
            MainScope().launch {
                PukFetchCoroutine(manager, this@PukFragment).fetch()
            }
        }

        viewModel.customerId = this.equipmentId
        viewModel.contractId = usageCode
        // The observer goes off the LiveData it was added to before refresh replaces that LiveData.
        viewModel.equipmentLiveData.removeObservers(this.viewLifecycleOwner)
        viewModel.refresh(false)
        viewModel.equipmentLiveData.observe(this.viewLifecycleOwner, PukStateHandler(this))

        // The flags persist across resumes, so when both loads are already done the content is
        // shown directly, without waiting for an observer.
        if (equipmentLoaded && pukLoaded) {
            showContent()
        }
    }

    fun showContent() {
        // The layout, listeners and analytics event are set up only while no content view exists;
        // later calls just reveal the content.
        if (contentView == null) {
            AnalyticsTracker.trackEvent(
                312,
                "acte_confirmation_ok",
                "mobile_bloque_etape_2_mobile_espace_client_nova",
                "equipement",
                null,
                this.equipmentId,
                if (UrlResolver.useSoshTheme) "R3WEMlIq" else "NcVQE67D",
                null
            )
            setContentView(R.layout.fragment_puk)

            requireView().findViewById<ConstraintLayout>(R.id.fragment_puk_no_instruction_layout)
                .setOnClickListener(ExpandClickListener(this))

            val currentEquipment = equipment
            equipment = currentEquipment
            equipmentTitle = currentEquipment?.characteristics?.equipmentTitle
            bigIconId = currentEquipment?.bigResourceIconId
            val usageLineRes: String? = currentEquipment?.characteristics?.usageLine
            // A usage line that RegexUtil matches against digits, such as "0612345678", is
            // reformatted by AppUtils.formatPhoneNumber. Any other value is kept as it is.
            val usageLine1: String? =
                if ((usageLineRes != null) && RegexUtil.matches("\\d+", usageLineRes)
                ) AppUtils.formatPhoneNumber(usageLineRes)
                else currentEquipment?.characteristics?.usageLine
            usageLine = usageLine1
            deviceUrl = currentEquipment?.characteristics?.deviceUrl

            // Posting runs the header update on the main looper after this method returns, once
            // the fields above are filled.
            uiHandler.post(EquipmentHeaderUpdater(this))

            codePuk = puk?.codePuk
            // If several actions have the id assistancePuk, the last one supplies the link.
            val it = puk?.actions?.lastOrNull { it.id == "assistancePuk" }
            assistanceLink = if (it != null) it.link else null

            // This is posted only after codePuk and assistanceLink are set, because the updater
            // reads both.
            uiHandler.post(AssistanceItemUpdater(this))

            requireView().findViewById<TextView>(R.id.fragment_puk_no_instruction_section_3).text =
                getString(R.string.puk_no_instruction_section_3, codePuk)

            val expandableInstructions =
                requireView().findViewById<TextView>(R.id.fragment_puk_expandable_instruction_code)
            val spannable = SpannableString(
                getString(
                    R.string.puk_no_instruction_section_2,
                    codePuk
                )
            )

            val color = AppUtils.getThemeColor(requireContext(), R.attr.colorAccent)
            // Fixed ranges of the instruction text; a shorter text just stays uncolored
            try {
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    6,
                    14,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    16,
                    20,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    21,
                    25,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (ignored: IndexOutOfBoundsException) {
            }
            expandableInstructions.text = spannable
        }
        // This runs on every call, including calls that skip the setup above.
        setContentShown(true, true)
    }

    /**
     * Only an ErableException supplies messages; any other throwable passes null title and
     * description to the feedback view.
     */
    fun showError(throwable: Throwable) {
        var erableMessage: String? = null
        var erableSubMessage: String? = null
        if (throwable is ErableException) {
            erableMessage = throwable.userMessage
            erableSubMessage = throwable.userSubMessage
        }

        // The error layout replaces whatever content view was set, including a PUK layout already
        // shown.
        setContentView(R.layout.fragment_generic_error)
        val fragmentGenericErrorFvFeeback =
            requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        fragmentGenericErrorFvFeeback.setTitleOrGenericMessage(erableMessage)
        fragmentGenericErrorFvFeeback.setDescriptionOrGenericMessage(erableSubMessage)

        setContentShown(true, true)
    }
}
