/*
 * Binds the header row for an MLB equipment by filling a DashboardStatusPresenter and then asking
 * it to render. bind reads values from the adapter's equipment and the row item. It copies them,
 * together with the views found under rootView, into the presenter's properties. Then, only while
 * the presenter's fragment has a context, it resets the views, sets the icon, title, location and
 * phone line, and calls buildAndShow(false). With no presenter nothing happens, and with a
 * detached fragment only its listeners are cleared. The presenter is shared state that this holder
 * overwrites on every bind.
 */
package equipment.detail.item

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import app.equipment.HomeLanEquipmentCache
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.MblHeaderItem
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

class MlbHeaderViewHolder(
    adapter: EquipmentDisplayRecyclerAdapter,
    contractId: String,
    rootView: View,
    val headerViews: DashboardStatusPresenter?

) :
    EquipmentViewHolder(adapter, rootView) {
    /**
     * Kept as properties so bind can hand them to the presenter. The same-named locals inside bind
     * only copy them.
     */
    val rootView = rootView
    val contractId = contractId
    override fun bind(position: Int) {
        // The cast throws ClassCastException if the adapter puts another item type here.
        val item = adapter.items[position] as MblHeaderItem

        // All of bind is skipped when no presenter was passed in.
        headerViews?.also {
            val itemName = item.itemName
            val contractId = contractId
            val usageCode = adapter.usageCode
            val item2ItemName = item.title3
            val rootView = rootView
            val actions = adapter.equipment?.actions
            val equipmentTitle = adapter.equipment?.characteristics?.equipmentTitle
            val usageCategoryLabel = adapter.equipment?.characteristics?.usageCategoryLabel
            val usageLine = adapter.equipment?.characteristics?.usageLine
            val deviceUrl = adapter.equipment?.characteristics?.deviceUrl
            // The !! throws if the adapter has no equipment, even though the lines above read it
            // with safe calls.
            val ressourceIconId = adapter.equipment!!.bigResourceIconId
            // Fixed flags: the TV dashboard is only used and the location only hidden when they are equal
            val hasMlbInstallValidation: Boolean? = false
            val isNotInError: Boolean? = true
            with(it) {
                // A detached fragment only has its listeners cleared. The presenter keeps whatever
                // the previous bind stored in it.
                if (fragment.isDetached) {
                    fragment.clearListeners()
                } else {
                    view = rootView
                    // If the root view has no content description, baseMessage becomes the text
                    // "null", because Kotlin's toString on a null value returns that.
                    baseMessage = rootView?.contentDescription.toString()
                    // Left side is the presenter's property; right side is the holder's
                    // contractId.
                    this.contractId = contractId
                    // Must follow the assignment above, because the lookup reads the presenter's
                    // contractId. A null result later selects the default deep title.
                    deviceId = AppSession.getContractsViewModel().findMlbExternalId(this.contractId)
                    this.actions = actions
                    // A null usageCode makes the state!! check further down throw.
                    state = usageCode
                    forcedPrefix = itemName
                    // Views are looked up again on every bind, so the presenter always targets the
                    // row currently bound. An id that is absent from the layout yields null, which
                    // the safe calls below tolerate.
                    iconImageView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_iv_equipmentImg)
                    titleTextView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_tv_title)
                    equipmentTextView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_tv_equipmentName)
                    locationTextView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_tv_equipmentLocation)
                    statesView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_ll_states)
                    internetItemView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_ll_stateInternet)
                    wifiItemView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_ll_stateWifi)
                    internetImageView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_iv_stateInternet)
                    wifiTextView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_tv_stateWifi)
                    wifiImageView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_iv_stateWifi)
                    tvItemView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_ll_stateTv)
                    voipItemView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_ll_stateVoip)
                    tvImageView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_iv_stateTv)
                    voipImageView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_iv_stateVoip)
                    testTextView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_bt_test)
                    loadingView = rootView.findViewById(R.id.equipment_detail_item_header_mlb_ll_waiting)
                    omvMlbKO = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbKo)
                    omvMlbKORetry = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbKoRetry)
                    omvMlbInternet = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbNoInternet)
                    omvMlbDeep = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbDeep)
                    omvMlbWeak = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbWeak)
                    omvMlbInternetTrouble = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbInternetTrouble)
                    omvMlbTvTrouble = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbTvTrouble)
                    omvMlbWifiTrouble = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbWifiTrouble)
                    omvMlbVoipTrouble = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbVoipTrouble)
                    omvMlbInstallation = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbInstallation)
                    omvTvSecondBal = rootView.findViewById(R.id.equipment_detail_item_header_mlb_omv_mlbSecondBal)
                    // The deep-state title uses the eco-mode text only when deviceId is known and
                    // the cached manager for it reports eco mode. Otherwise, including a null
                    // deviceId, it uses the standard deep title.
                    omvMlbDeep?.setTitle(deviceId?.let {
                        if (HomeLanEquipmentCache.getManager(it).isEcoMode)
                            fragment.getString(R.string.equipment_tv_is_eco_mode_deep_title)
                        else
                            fragment.getString(R.string.equipment_mlb_deep_title)
                    } ?: fragment.getString(R.string.equipment_mlb_deep_title))
                    useNewTracking = serviceToUseTracking == "TV" && hasMlbInstallValidation == isNotInError && hasMlbInstallValidation == hasMlbInstallValidation
                    // The rendering steps run only while the fragment has a context, so the
                    // requireContext calls inside do not throw. resetViews runs first, before any
                    // field is shown.
                    fragment.context?.let {
                        fragment.contractId = this.contractId
                        resetViews()
                        // The icon is hidden only when there is neither a URL nor a nonzero
                        // resource id. Example: an empty deviceUrl with id 0 gives GONE. A URL
                        // takes priority over the resource id.
                        if (!deviceUrl.isNullOrEmpty() || ressourceIconId != 0) {
                            iconImageView?.visibility = android.view.View.VISIBLE
                            if (!TextUtils.isEmpty(deviceUrl)) {
                                iconImageView?.also {
                                    AppUtils.loadImageWithTransform(
                                        fragment.requireContext(),
                                        it,
                                        deviceUrl,
                                        AppUtils.getThemeResourceId(fragment.requireContext(), ressourceIconId)
                                    )
                                }
                            } else {
                                // A missing resource is swallowed and the previous image stays,
                                // but the tint below is still applied.
                                try {
                                    iconImageView?.also {
                                        it.setImageDrawable(
                                            fragment.resources.getDrawable(
                                                AppUtils.getThemeResourceId(
                                                    fragment.requireContext(),
                                                    ressourceIconId
                                                ),
                                                fragment.requireContext().theme
                                            )
                                        )
                                    }
                                } catch (e: Resources.NotFoundException){}
                                iconImageView?.also {
                                    it.setColorFilter(Ob1UIUtils.getRessourceColor(fragment.requireContext(), R.attr.default_icon_color ))
                                }
                            }
                        } else {
                            iconImageView?.visibility = android.view.View.GONE
                        }
                        // A null or empty equipmentTitle falls back to usageCategoryLabel.
                        if (!TextUtils.isEmpty(equipmentTitle)) {
                            titleTextView?.text = equipmentTitle
                        } else {
                            titleTextView?.text = usageCategoryLabel
                        }
                        // The location is the active contract's city, else the row's title3, else
                        // hidden. The first two branches do not set visibility back to VISIBLE.
                        val contract = AppSession.getContractsViewModel().getActiveContractItem()
                        val installAreaCity = contract?.contractInstallationArea?.city
                        if (!installAreaCity.isNullOrEmpty()) {
                            locationTextView?.text = installAreaCity
                        } else if (item2ItemName != null) {
                            locationTextView?.text = item2ItemName
                        } else {
                            locationTextView?.visibility = android.view.View.GONE
                        }
                        if (hasMlbInstallValidation == isNotInError || hasMlbInstallValidation == isNotInError) {
                            locationTextView?.visibility = android.view.View.GONE
                        }
                        // The phone line starts hidden. It is shown only when state starts with
                        // "5" and usageLine is present; for example, such a state with a usageLine
                        // shows the formatted number.
                        equipmentTextView?.visibility = android.view.View.GONE
                        if (state!!.startsWith("5") && usageLine != null) {
                            equipmentTextView?.text = AppUtils.formatPhoneNumber(usageLine)
                            equipmentTextView?.visibility = android.view.View.VISIBLE
                        }
                        // buildAndShow runs last, so it sees every field and view set above.
                        buildAndShow(false)
                    }
                }
            }
        }
    }

}
