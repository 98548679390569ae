/*
 * Builds the screen where the user picks which contract a home-screen widget shows, and rebuilds
 * it on every resume. refreshContractList goes through a series of gates: a forbidden app status,
 * a missing AuthenticationManager, then an unauthenticated user. After that it either draws rows
 * from contracts already held by the session's contracts view model, or asks the fragment's
 * PortfolioViewModel to load them and passes results to ContractRefreshHandler through
 * FunctionObserver. onCreateView must run before refreshContractList, because the method relies on
 * itemsLayout and requireView().
 */
package app.widgetconfig

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import app.portfolio.otp.PortfolioViewModel
import app.config4.UrlResolver
import app.config4.RemoteConfig
import app.auth2.AuthenticationManager
import session.AppSession
import session.getContractsViewModel
import session.getDashboardLoader
import app.util5.AppUtils
import app.util5.DebouncedClickListener
import app.util5.ClickBinder
import app.util5.getString2
import app.actions.ClickActions

class PocketWidgetConfigFragment : Fragment() {

    /**
     * Set in onCreateView and dereferenced with !! in refreshContractList, so it is only usable
     * while the fragment has a view.
     */
    var itemsLayout: LinearLayout? = null

    val viewModel: PortfolioViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.pocket_widget_conf_fragment, container, false)
        requireActivity().title = "Sélectionnez un contrat"
        itemsLayout = layout.findViewById<View>(R.id.pocket_widget_conf_fragment_ll_items) as LinearLayout
        return layout
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding on each resume picks up contracts or a login that changed while the screen
        // was hidden.
        refreshContractList()
    }

    fun refreshContractList() {
        // Clears the rows from the previous pass so that repeated resumes do not stack duplicate
        // entries.
        itemsLayout!!.removeAllViews()
        // A forbidden status replaces the list with an obsolete-widget message and hides the
        // internet button, and no contract loading happens.
        if (RemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            requireView().findViewById<View>(R.id.pocket_widget_conf_fragment_rl_loginMessage)!!.visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.pocket_widget_conf_fragment_bt_internet)!!.visibility = View.GONE

            val title =
                    requireView().findViewById<View>(R.id.pocket_widget_conf_fragment_tv_title) as TextView
            title.setText(R.string.widget_obsolete_label)

            return
        }
        ClickBinder.bind(
                requireView().findViewById(R.id.pocket_widget_conf_fragment_bt_internet),
                ClickActions(1)
        )
        // A missing singleton is treated as a programming error, so this throws instead of showing
        // a message.
        val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (!authenticationManager.isAuthenticated()) {
            requireView().findViewById<View>(R.id.pocket_widget_conf_fragment_rl_loginMessage)!!.visibility =
                    View.VISIBLE
            return
        }

        // This is null when there is no activity, intent or extras, and it is INVALID_APPWIDGET_ID
        // when the extra is absent.
        val appWidgetId = activity?.intent?.extras?.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
        )
        // Reads the contract id previously stored for this widget under a key built from its id,
        // for example "WidgetContractId42"; this is null when appWidgetId is null.
        val currentContractId = appWidgetId?.let {
            context!!.getString2(
                    "WidgetContractId$it"
            )
        }

        requireView().findViewById<View>(R.id.pocket_widget_conf_fragment_rl_loginMessage)!!.visibility = View.GONE

        if (RemoteConfig.appStatus.status !== ApplicationStatus.AppStatus.FORBIDDEN) {
            // Contracts already cached in the session are drawn directly, and the early return at
            // the end of this block skips the fetch below.
            if (AppSession.getContractsViewModel().contracts != null) {
                // Inflate a union of items that match the criteria
                val displayableContracts = AppSession.getContractsViewModel().contracts?.displayableContractsForWidget
                val inflater = LayoutInflater.from(context)
                var hasAtLeastOneDisplayableItem = false
                if (displayableContracts != null) {
                    for (contractItem in displayableContracts) {
                        val view = inflater.inflate(
                                R.layout.common_list_item_standard,
                                null,
                                false
                        )
                        itemsLayout!!.addView(view)
                        val item = view
                                .findViewById<Ob1ListItem>(R.id.common_list_item_cli_item)
                        item.showChevron(false)
                        item.showSeparator(true)
                        item.tvTitle.text = contractItem.offerName
                        item.tvDescription.visibility = View.VISIBLE
                        item.tvDescription.text =
                                AppUtils.formatPhoneNumber(contractItem.telco?.publicNumber)
                        item.ivDrawableLeft.visibility = View.VISIBLE
                        // telcoType must be non-null, because !! throws on a contract without one;
                        // this themed icon is used only when the brand matches the active theme.
                        val drawableResId = AppUtils.getThemeResourceId(
                                requireContext(),
                                contractItem.telcoType!!.iconAttr
                        )
                        // When the contract's brand differs from the active theme, the other
                        // brand's icon is shown, and both its tint list and its drawable tint are
                        // cleared so that the theme colour does not recolour it.
                        if (UrlResolver.useSoshTheme && PortfolioItemBrand.ORANGE == contractItem.brand) {
                            val drawableResIdOrange = AppUtils.getThemeResourceId(
                                    requireContext(),
                                    PortfolioItemType.ORANGE.iconAttr
                            )
                            item.ivDrawableLeft.setImageResource(drawableResIdOrange)
                            item.ivDrawableLeft.imageTintList = null
                            item.ivDrawableLeft.drawable
                                    .setTint(requireContext().resources.getColor(R.color.transparent))
                        } else if (!UrlResolver.useSoshTheme && PortfolioItemBrand.SOSH == contractItem.brand) {
                            val drawableResIdOrange = AppUtils.getThemeResourceId(
                                    requireContext(),
                                    PortfolioItemType.SOSH.iconAttr
                            )
                            item.ivDrawableLeft.setImageResource(drawableResIdOrange)
                            item.ivDrawableLeft.imageTintList = null
                            item.ivDrawableLeft.drawable
                                    .setTint(requireContext().resources.getColor(R.color.transparent))
                        } else {
                            item.ivDrawableLeft.setImageResource(drawableResId)
                        }
                        //compatiblité widget
                        if (currentContractId == contractItem.cid) {
                            item.setStatus(Ob1ListItemStatus.SUCCESS)
                        }
                        // The debounce wrapper is layered around WidgetConfirmListener, which
                        // receives the possibly null widget id, the contract and this fragment.
                        view
                                .setOnClickListener(
                                        DebouncedClickListener(
                                                WidgetConfirmListener(
                                                        appWidgetId,
                                                        contractItem,
                                                        this
                                                )
                                        )
                                )
                        hasAtLeastOneDisplayableItem = true
                    }
                }
                // Reached when displayableContractsForWidget is null or empty.
                if (!hasAtLeastOneDisplayableItem) {
                    // Afficher le contrat utilisé pour l'identification de l'utilisateur
                    requireView().findViewById<View>(R.id.pocket_widget_conf_fragment_rl_loginMessage)!!.visibility =
                            View.GONE

                    val view: View = inflater.inflate(
                            R.layout.pocket_widget_conf_no_item_layout,
                            null,
                            false
                    )
                    itemsLayout!!.addView(view)

                    // Affichage du nom associé au contrat d'identification.
                    val ident = AppSession.getContractsViewModel().getLoggedContractItem()
                    // The dashboard loader is looked up from the carousel item of the logged-in
                    // contract, and it may be absent.
                    val dashboardRepository = AppSession.getDashboardLoader(AppSession.getContractsViewModel().findCarrouselItem(ident))
                    // Falls back to a single space when no dashboard or customer is available, so
                    // the title reads as the label followed by blank space.
                    val userName = dashboardRepository?.dashboard?.customer?.let { "${it.firstName} ${it.lastName}" } ?: " "
                    // Looking this up through requireView() works only because the no-item layout
                    // was added to itemsLayout just above.
                    val box_title =
                            requireView().findViewById<View>(R.id.pocket_widget_conf_no_item_layout_tv_title) as TextView
                    box_title.text = resources
                            .getString(R.string.widget_conf_no_contract_identity) + " " + userName

                    // Gestion de l'authentification
                    val optionButton =
                            view
                                    .findViewById<View>(R.id.pocket_widget_conf_no_item_layout_bt_launch)
                    optionButton
                            .setOnClickListener(
                                    DebouncedClickListener(
                                            AuthentClickListener(
                                                    this
                                            )
                                    )
                            )
                }
                return
            }
        }
        if (RemoteConfig.appStatus.status !== ApplicationStatus.AppStatus.FORBIDDEN) {
            viewModel.getContracts()
            val contracts = viewModel.contracts
            // Because refreshContractList runs on every resume, this check keeps the LiveData from
            // collecting a second observer and handling each result twice.
            if (!contracts.hasObservers()) {
                val handleNextResult = ContractRefreshHandler(this)
                // Binding to viewLifecycleOwner detaches the observer when the view is destroyed.
                contracts.observe(viewLifecycleOwner, FunctionObserver(handleNextResult))
            }
        }
    }

    /**
     * Adapts ContractRefreshHandler to the Observer interface. It casts each emitted value to
     * ApiResult2<Contracts> before invoking the handler, and only the ApiResult2 class is checked
     * at runtime.
     */
    private class FunctionObserver(private val function: ContractRefreshHandler) : Observer<Any?> {
        override fun onChanged(t: Any?) {
            function.invoke(t as ApiResult2<Contracts>)
        }
    }
}
