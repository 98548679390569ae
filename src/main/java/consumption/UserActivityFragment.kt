/*
 * Shows a contract's user activity history as a paged list, with a result count, a filter button
 * and an error view. onCreateView reads the filters and contract id from the arguments, and
 * onActivityCreated binds the views. Each onResume sends analytics and calls loadData. With a
 * start date, loadData fetches the first history page directly. Otherwise it loads the consumption
 * first and fetches history when that succeeds. The first page goes to ListUpdateFunction through
 * onConsoLoaded, while the scroll listener requests further pages that onActivitiesReloaded
 * appends. The shared fields isLoading, isLastPage and page gate and count the requests, and
 * onMessage resets the paging when the filter changes.
 */
package consumption

import app.feedback.callbacks.MessageCallback
import app.feedback.callbacks.UserActivitiesAdapter
import analytics4.AnalyticsTracker
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.Family
import com.orange.care.conso.model.useractivity.Patience
import com.orange.care.conso.model.useractivity.UserActivitiesType
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1AlertPush
import com.orange.ob1.ui.Ob1FeedbackView
import app.config4.UrlResolver
import app.billing.ErableException
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2 as Resource
import app.appointment.model.ApiResult2.Status
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import util.StringUtils
import app.util5.AppUtils
import app.util5.ContractIds

/**
 * The host calls onMessage with a new period and filter value, which restarts the list from page
 * 1.
 */
class UserActivityFragment : IcsProgressFragment(), MessageCallback {

    /**
     * Blocks the scroll listener from asking for more pages. loadData and the scroll listener set
     * it, and a successful further page or consumption clears it.
     */
    internal var isLoading = false
    /**
     * Set from the response's nextPage in onActivitiesReloaded; once true, scrolling requests no
     * more pages.
     */
    internal var isLastPage = false
    internal var pageSize: Int = 0

    internal var recyclerView: RecyclerView? = null
    internal var adapter: UserActivitiesAdapter? = null
    private var resultCountText: TextView? = null
    private var filterButton: Button? = null
    internal var noResultText: TextView? = null
    internal var pushAlert: Ob1AlertPush? = null

    /**
     * These filters come from the fragment arguments and are passed unchanged to every
     * getHistoryEx call, together with period and filterValue.
     */
    private var category: String? = null
    internal var equipmentType: String? = null
    internal var contractId: String? = null
    private var family: Family? = null
    private var startDate: String? = null
    /**
     * History is always requested sorted by this fixed key.
     */
    private val sortKey: String? = "date"
    /**
     * The page of history most recently appended. It advances only when a further page arrives and
     * returns to 1 in onMessage.
     */
    private var page: Int = 1
    /**
     * Defaults used until a PeriodKey argument or onMessage replaces them.
     */
    var period: String? = "current"
    var filterValue: String? = ""
    var items: ArrayList<UserActivitiesType> = ArrayList()

    /**
     * Scoped to this fragment, so selectedId and the live data survive configuration changes.
     */
    private val viewModel: UserActivitiesViewModel by viewModels()

    /**
     * Pages the list as the user scrolls. The next page is requested before the last row comes
     * into view.
     */
    internal val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount = recyclerView.layoutManager!!.childCount
            val totalItemCount = recyclerView.layoutManager!!.itemCount
            val firstVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

            // Loads the next page once the end of the list comes near
            if (!isLoading && !isLastPage) {
                // The load starts once the rows past the visible ones number at most one
                // screenful. For example, with 10 visible rows, the first at position 25 and 45 in
                // total, 20 + 25 >= 45 triggers a load. firstVisibleItemPosition is -1 when
                // nothing is laid out, and that case is excluded.
                if (visibleItemCount * 2 + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
                ) {
                    // Set before launching so that further scroll events during the request don't
                    // ask for the same page again.
                    isLoading = true
                    val userActivitiesViewModel = viewModel
                    val selectedId = userActivitiesViewModel.selectedId
                    if (selectedId != null) {
                        // Computed from page without changing it. page moves on only when the
                        // response arrives.
                        val nextPage = page + 1
                        userActivitiesViewModel.viewModelScope.launch {
                            userActivitiesViewModel.getHistoryEx(
                                selectedId, equipmentType, category, sortKey, filterValue, period, nextPage, startDate
                            )
                        }
                    }
                    // Further pages arrive on the same userActivities live data, routed to
                    // onActivitiesReloaded for this view's lifetime.
                    viewModel.userActivities.observe(
                        viewLifecycleOwner,
                        ::onActivitiesReloaded
                    )
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Requests the first history page, with no page number, and hands the result to onConsoLoaded,
     * which replaces the list.
     */
    private fun loadDetails() {
        val userActivitiesViewModel = viewModel
        val selectedId = userActivitiesViewModel.selectedId
        if (selectedId != null) {
            // The request runs in the view model's scope, while the observer below is bound to the
            // view lifecycle, so results stop reaching a destroyed view.
            userActivitiesViewModel.viewModelScope.launch {
                userActivitiesViewModel.getHistoryEx(
                    selectedId, equipmentType, category, sortKey, filterValue, period, startDate
                )
            }
        }
        viewModel.userActivities.observe(
            viewLifecycleOwner,
            ::onConsoLoaded
        )
    }

    /**
     * True for the out-of-plan family code or the "outofplan" category. onResume uses it to choose
     * the mobile analytics names.
     */
    private val isHorsForfait: Boolean
        get() = family?.familyCode == "horsForfait" || category == "outofplan"

    /**
     * Starts a load from scratch, either directly or by way of the consumption.
     */
    private fun loadData() {
        // Set first so that scrolling cannot request a further page while the first one loads.
        isLoading = true
        // A start date skips the consumption step. Without one, the consumption must load before
        // history is fetched, as onConsoLoaded2 then calls loadDetails.
        if (!startDate.isNullOrEmpty()) {
            loadDetails()
        } else {
            val userActivitiesViewModel = viewModel
            val selectedId = userActivitiesViewModel.selectedId
            if (selectedId != null) {
                userActivitiesViewModel.viewModelScope.launch {
                    userActivitiesViewModel.loadConso(selectedId)
                }
            }
            viewModel.consumption.observe(
                viewLifecycleOwner,
                ::onConsoLoaded2
            )
        }
    }

    /**
     * A further page: its rows are appended and the page counter moves on. Loading carries no data.
     */
    private fun onActivitiesReloaded(result: Any?) {
        // Only the Resource type is checked at runtime; the type of its data is not.
        @Suppress("UNCHECKED_CAST")
        val activities = result as Resource<UserActivitiesResponse>
        when (activities.status) {
            Status.LOADING -> Unit
            Status.SUCCESS -> (activities as Resource.Success).data.apply {
                isLoading = false
                // For example, after page 1 is shown, the second page arrives, page becomes 2 and
                // the next scroll asks for page 3.
                page++
                // Same rule as the first page: the last page is reached when nextPage is absent or 0.
                isLastPage = nextPage == null || nextPage == 0
                // With no adapter the rows are dropped, though page and isLastPage have already
                // been updated.
                adapter?.updateData(rows)
            }
            Status.ERROR -> showError((activities as Resource.Failure).cause)
        }
    }

    /**
     * Replaces the fragment's content with a warning view.
     */
    internal fun showError(e: Exception) {
        var errorTitle: String? = null
        var errorDescription: String? = null
        // Only an ErableException supplies its own user-facing title and description. Any other
        // exception, or an empty message, falls back to the string resources below.
        if (e is ErableException) {
            errorTitle = e.userMessage
            errorDescription = e.userSubMessage
        }

        // While the fragment is not resumed, the error is dropped and the current content stays.
        if (isResumed) {
            val genericMessage = View.inflate(activity, R.layout.useractivity_generic_error, null)
            val feedbackView: Ob1FeedbackView = genericMessage
                .findViewById(R.id.useractivity_generic_error_fv_feeback)
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            if (!TextUtils.isEmpty(errorTitle)) {
                feedbackView.tvTitle.text = errorTitle
            } else {
                feedbackView.tvTitle.setText(R.string.user_activity_error_title)
            }
            if (!TextUtils.isEmpty(errorDescription)) {
                feedbackView.tvSimpleDescription.text = errorDescription
            } else {
                feedbackView.tvSimpleDescription.setText(R.string.user_activity_error_retry)
            }
            // The error layout replaces the list layout set in onActivityCreated.
            setContentView(genericMessage)
            setContentShown(true, true)
        }
    }

    // The Patience item is the loading row shown at the end of the list
    private fun updateLoadMore(isLoading: Boolean) {
        if (isLoading) {
            val loadMoreAdapter = adapter!!
            val patience = Patience()
            val adapterItems = loadMoreAdapter.items
            adapterItems.add(patience)
            loadMoreAdapter.notifyItemInserted(adapterItems.size - 1)
            return
        }
        val loadMoreAdapter = adapter!!
        val adapterItems = loadMoreAdapter.items
        val lastPosition = adapterItems.size - 1
        adapterItems.removeAt(lastPosition)
        loadMoreAdapter.notifyItemRemoved(lastPosition)
    }

    /**
     * Writes the count, a label pluralised with "s" above 1, and styles only the label. For count
     * 12 the text is "12 " followed by the plural label, and the span runs from just after "12 "
     * to the end; counts 0 and 1 keep the singular label.
     */
    internal fun showResultCount(count: Int) {
        var actualText = getString(R.string.user_activity_nb_com)
        if (count > 1) {
            actualText = StringUtils.concat(actualText, "s")
        }
        val countText = "$count $actualText"

        val spannableText = SpannableString(countText)
        // Applies the bold OB1 text style to the label after the count
        val appStyle = AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold)
        spannableText.setSpan(
            TextAppearanceSpan(context, appStyle), countText.length - actualText.length, countText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        resultCountText!!.text = spannableText
        // The click listener is set again on every call, replacing the previous one.
        filterButton!!.setOnClickListener(FilterClickListener(this))
    }

    /**
     * Receives a new period and filter and restarts paging from page 1 through loadData, so the
     * first page goes through onConsoLoaded again.
     */
    override fun onMessage(period: String?, filterValue: String?) {
        this.period = period
        this.filterValue = filterValue
        page = 1
        loadData()
    }

    /**
     * The first page replaces the list (see ListUpdateFunction).
     */
    private fun onConsoLoaded(result: Any?) {
        // Delegates the first-page result, with the fragment itself, to ListUpdateFunction.
        ListUpdateFunction(this, 0).invoke(result)
    }

    /**
     * The consumption data is used only as a signal. Every Success emission starts another
     * history fetch.
     */
    private fun onConsoLoaded2(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result: Resource<Consumption> = result as Resource<Consumption>
        when {
            result.status == Status.SUCCESS -> {
                // isLoading is cleared and the first history page is requested. LOADING emissions
                // are ignored.
                isLoading = false
                loadDetails()
            }
            result.status == Status.ERROR -> showError((result as Resource.Failure).cause)
        }
    }

    /**
     * Installs the list layout with its content hidden until data arrives, then binds the view
     * fields used by the result callbacks. onResume, and so every load, comes after this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setContentView(R.layout.useractivity)
        setContentShown(false, false)

        // view is non-null here because onCreateView has already returned it.
        resultCountText = view!!.findViewById(R.id.useractivity_nb_com_nb_result)
        filterButton = view!!.findViewById(R.id.useractivity_nb_com_filter_btn)
        recyclerView = view!!.findViewById(R.id.useractivity_recycler)
        noResultText = view!!.findViewById(R.id.useractivity_col_list_no_result)
        pushAlert = view!!.findViewById(R.id.useractivity_push_alert)
    }

    /**
     * Reads the arguments into the filter fields and sets the action bar title. The host must be a
     * BottomNavigationActivity, or the !! fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rwrActivity = activity as BottomNavigationActivity?
        rwrActivity!!.setHomeAsBackAction()
        if (arguments != null) {
            equipmentType = arguments!!.getString("EquipmentTypeKey")
            category = arguments!!.getString("CategoryKey")
            startDate = arguments!!.getString("StartDateKey")
            if (arguments!!.containsKey("PeriodKey")) {
                period = arguments!!.getString("PeriodKey")
            }
            // Every fetch in this fragment is skipped while the view model's selectedId is null.
            contractId = ContractIds.getContractIdFromBundle(arguments)
            viewModel.selectedId = contractId
            family = arguments!!.getSerializable("FamilyKey") as Family?
        }

        // The family's title and date come first. The category checks below override them,
        // clearing the subtitle. For example, category "refill" with a family shows the refill
        // title and an empty subtitle.
        if (family != null) {
            rwrActivity.setTitle(family!!.title)
            rwrActivity.setSubtitle(family!!.dateText)
        }

        when {
            "communication" == category -> {
                rwrActivity.setTitle(R.string.user_activity_communication_title)
                rwrActivity.setSubtitle("")
            }
            "refill" == category -> {
                rwrActivity.setTitle(R.string.user_activity_refill_title)
                rwrActivity.setSubtitle("")
            }
            // Checked before "outofplan" and gives the same title, but returns early.
            family?.familyCode == OSW_FAMILY_CODE -> {
                rwrActivity.setTitle(R.string.user_activity_hf_title)
                rwrActivity.setSubtitle("")
                rwrActivity.setHomeAsBackAction()
                return super.onCreateView(inflater, container, savedInstanceState)
            }
            "outofplan" == category -> {
                rwrActivity.setTitle(R.string.user_activity_hf_title)
                rwrActivity.setSubtitle("")
            }
        }
        rwrActivity.setHomeAsBackAction()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        val actualPageName: String?
        val actualPageCode: String?
        val actualPageVariant: String?

        when {
            // Each equipment type maps to one page name and to two variant and code pairs, chosen
            // by UrlResolver.useSoshTheme. Only mobile has separate out-of-plan names. Any other
            // type tracks nulls for all three.
            equipmentType == "mobile"
                && !UrlResolver.useSoshTheme -> {
                actualPageVariant = when (isHorsForfait) {
                    true -> {
                        actualPageName = "cra_hors_forfait_suivi_conso_detail_mobile"
                        actualPageCode = "vV6Agp87"
                        "oem_and_cra_hors_forfait_suivi_conso_detail_mobile"
                    }
                    else -> {
                        actualPageName = "cra_suivi_conso_detail_mobile"
                        actualPageCode = "M1FTNvE2"
                        "oem_and_cra_suivi_conso_detail_mobile"
                    }
                }
            }
            equipmentType == "mobile" -> {
                actualPageVariant = when (isHorsForfait) {
                    true -> {
                        actualPageName = "cra_hors_forfait_suivi_conso_detail_mobile"
                        actualPageCode = "qnJ8ZoTe"
                        "myh_and_cra_hors_forfait_suivi_conso_detail_mobile"
                    }
                    else -> {
                        actualPageName = "cra_suivi_conso_detail_mobile"
                        actualPageCode = "MjEQy2td"
                        "myh_and_cra_suivi_conso_detail_mobile"
                    }
                }
            }
            equipmentType == "elbedex"
                && !UrlResolver.useSoshTheme -> {
                actualPageVariant = "oem_and_cra_suivi_conso_detail_elbedex"
                actualPageName = "cra_suivi_conso_detail_elbedex"
                actualPageCode = "PRY9aeO0"
            }
            equipmentType == "elbedex" -> {
                actualPageVariant = "myh_and_cra_suivi_conso_detail_elbedex"
                actualPageName = "cra_suivi_conso_detail_elbedex"
                actualPageCode = "RFi0EpTG"
            }
            equipmentType == "voip"
                && !UrlResolver.useSoshTheme -> {
                actualPageVariant = "oem_and_cra_suivi_conso_detail_voip"
                actualPageName = "cra_suivi_conso_detail_voip"
                actualPageCode = "MiZx7nfQ"
            }
            equipmentType == "voip" -> {
                actualPageVariant = "myh_and_cra_suivi_conso_detail_voip"
                actualPageName = "cra_suivi_conso_detail_voip"
                actualPageCode = "wZVok1Ic"
            }
            equipmentType == "tv"
                && !UrlResolver.useSoshTheme -> {
                actualPageVariant = "oem_and_cra_suivi_conso_detail_tv"
                actualPageName = "cra_suivi_conso_detail_tv"
                actualPageCode = "Qvq7Ji6w"
            }
            equipmentType == "tv" -> {
                actualPageVariant = "myh_and_cra_suivi_conso_detail_tv"
                actualPageName = "cra_suivi_conso_detail_tv"
                actualPageCode = "hFwTs7RH"
            }
            else -> {
                actualPageName = null
                actualPageVariant = null
                actualPageCode = null
            }
        }

        // Sent on every resume, with the contract id from the arguments.
        AnalyticsTracker.track(
            296,
            "transverse",
            actualPageName,
            "suivi_conso",
            actualPageVariant,
            contractId,
            actualPageCode,
            null
        )

        // The second event checks category, not family, against the out-of-plan family code.
        if (OSW_FAMILY_CODE == category) {
            AnalyticsTracker.track(
                445,
                null,
                "detail_du_hors_forfait",
                null,
                null,
                viewModel.selectedId,
                null,
                null
            )
        }

        // Reloads on every resume, so coming back to the fragment fetches the data again.
        loadData()
    }

    companion object {
        /**
         * Family code that marks out-of-plan usage. It selects the out-of-plan title and
         * analytics.
         */
        const val OSW_FAMILY_CODE = "horsForfait"
    }
}
