/*
 * Builds a screen for changing per-service authorizations on one equipment. It reads an Aster,
 * category, equipment and contract id from the fragment arguments and keeps a duplicate of the
 * Aster as the edited copy. Each usage is drawn as a block of service switch rows whose look
 * depends on AsterStatus. Rows that can be toggled are recorded in switchByService and given an
 * AsterGlobalSwitchListener, and an "all services" switch is revealed for some equipment types.
 * Cancel and validate hand off to BackPressClickAction and SubmitClickAction, and onResume shows
 * the content and records a page view.
 */
package aster.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.model.AsterEquipment
import com.orange.care.aster.model.AsterMessageType
import com.orange.care.aster.model.AsterService
import com.orange.care.aster.model.AsterStatus
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.summary.model.Device
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.config4.UrlResolver
import app.util5.isNotEmpty
import com.orange.ob1.utils.setSafeOnClickListener
import analytics4.AnalyticsTracker
import java.util.LinkedHashMap

class AsterModificationFragment : IcsProgressFragment() {

    /**
     * Original Aster from the arguments; services are resolved from it by id, and it is the
     * reference the edited copy is compared against.
     */
    var aster: Aster? = null
    /**
     * Copy made with duplicate() on every onActivityCreated; comparing it with aster decides
     * whether validate is enabled.
     */
    var editedAster: Aster? = null
    var category: AsterCategory? = null
    var equipment: AsterEquipment? = null
    var isUpdating: Boolean = false
    var contractId: String? = null
    var validateButton: Button? = null

    /**
     * Insertion-ordered, so iterating it follows the order the rows were added to the screen.
     * Holds only authorized or blocked services.
     */
    val switchByService = LinkedHashMap<AsterService, Ob1Switch>()
    /**
     * Fragment-scoped view model; its asterId is fed from the contract id, not from the Aster
     * itself.
     */
    val viewModel: AsterPostViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().title = getString(R.string.aster_modify_title)

        // Cleared before rebuilding so switches from an earlier view are not kept alongside the
        // new ones.
        switchByService.clear()

        // A missing argument gives null and the screen still builds with the matching parts
        // hidden; a value of another type makes the cast throw.
        aster = requireArguments().getSerializable(PARAM_ASTER) as Aster?
        category = requireArguments().getSerializable(PARAM_CATEGORY) as AsterCategory?
        equipment = requireArguments().getSerializable(PARAM_EQUIPMENT) as AsterEquipment?
        editedAster = aster?.duplicate()
        contractId = requireArguments().getString(PARAM_CONTRACT_ID)
        viewModel.asterId = contractId

        // Every findViewById below depends on this layout, so the lookups must come after this
        // call.
        setContentView(R.layout.fragment_aster_modification)

        val context = requireContext()
        val mainLayout = requireView().findViewById<LinearLayout>(R.id.aster_modif_main)
        val infoMessage = requireView().findViewById<Ob1MessageView>(R.id.fragment_aster_modification_omv_info)
        val warningMessage = requireView().findViewById<Ob1MessageView>(R.id.fragment_aster_modification_omv_warning)
        val title = mainLayout.findViewById<TextView>(R.id.fragment_aster_modification_tv_equipment)
        val cancelButton = requireView().findViewById<Button>(R.id.bt_cancel)
        validateButton = requireView().findViewById(R.id.bt_validate)
        val usageLayout = requireView().findViewById<LinearLayout>(R.id.fragment_aster_modification_ll_usages)
        val inflater = LayoutInflater.from(context)

        // Kept off while rows are built; its final state is set once, at the end of this method.
        validateButton?.isEnabled = false

        // The info message is hidden by default and shown only when the equipment has non-null
        // updateInfo. An empty string still shows it.
        infoMessage.visibility = View.GONE
        equipment?.let { equipment ->
            equipment.updateInfo?.let {
                infoMessage.visibility = View.VISIBLE
                infoMessage.setTitle(it)
            }
        }
        // Same pattern for the warning: visible only when the original Aster carries warningInfo.
        warningMessage.visibility = View.GONE
        aster?.warningInfo?.let {
            warningMessage.visibility = View.VISIBLE
            warningMessage.setTitle(it)
        }

        title.visibility = View.GONE
        equipment?.label?.let {
            title.visibility = View.VISIBLE
            title.text = it
        }

        // The icon is set only when the equipment has an id. The device type maps to a resource
        // name that is then resolved to a drawable id; otherwise the layout's default image stays.
        if (equipment?.id != null) {
            val iconView = requireView().findViewById<ImageView>(R.id.fragment_aster_modification_iv_equipment_icon)
            iconView.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), Device.getSmallResIconId(equipment?.getTypeDevice())))
        }

        // Emptied first so that a rebuilt view does not stack usage blocks twice.
        usageLayout.removeAllViews()
        equipment?.usages?.let { usages ->
            var servicesNumber = 0
            var authorizedServicesNumber = 0
            // One mutable list shared by every listener created below, so listeners built for
            // early rows also see the service containers added later.
            val servicesLayouts = mutableListOf<ViewGroup>()
            usages.forEach { usage ->
                val usageView = inflater.inflate(R.layout.fragment_aster_modification_equipment_usage_item, usageLayout, false)

                val servicesLayout = usageView.findViewById<LinearLayout>(R.id.fragment_aster_modification_equipment_usage_item_ll_services)
                servicesLayouts.add(servicesLayout)

                val usageTitle = usageView.findViewById<TextView>(R.id.fragment_aster_modification_equipment_usage_item_tv_title)
                usageTitle.visibility = View.GONE

                usage.label?.let { label ->
                    usageTitle.visibility = View.VISIBLE
                    usageTitle.text = label
                }

                // isLast uses the raw index, so when the last id does not resolve, the previous
                // visible row keeps its divider.
                usage.services?.let { services ->
                    services.forEachIndexed { index, serviceId ->
                        servicesNumber++
                        val isLast = index == services.lastIndex
                        // Ids the Aster does not know are skipped silently, with no row drawn.
                        aster?.getServiceById(serviceId)?.let { service ->
                            val serviceView = inflater.inflate(R.layout.fragment_aster_modification_usage_item_service, servicesLayout, false)
                            val serviceSwitchView = serviceView.findViewById<Ob1SwitchList>(R.id.fragment_aster_modify_usage_item_service_osl_switchitem)
                            val serviceStatus = serviceView.findViewById<Ob1CapsuleTextView>(R.id.fragment_aster_modify_usage_item_service_tv_status)
                            val serviceDivider = serviceView.findViewById<View>(R.id.fragment_aster_modify_usage_item_service_v_divider)
                            val genericMessageView = serviceView.findViewById<Ob1MessageView>(R.id.fragment_aster_modify_usage_item_service_omv_generic_message)

                            if (isLast) {
                                serviceDivider.visibility = View.GONE
                            }

                            if (service.status == AsterStatus.authorized) {
                                authorizedServicesNumber++
                            }

                            // Status must be non-null here, or the !! throws. The initial checked
                            // state is applied before any listener is attached.
                            applyFromService(service.status!!, serviceSwitchView, serviceStatus)

                            // Only services the user can toggle get tracked and listened to
                            if (service.status == AsterStatus.authorized || service.status == AsterStatus.blocked) {
                                // Toggleable rows require a non-null checkable view, or the !!
                                // throws.
                                switchByService[service] = serviceSwitchView.checkable!!
                                serviceSwitchView.checkable?.let {
                                    // The listener gets the shared container list, the usage and
                                    // this row's message view, so it can act beyond its own row.
                                    it.setOnCheckedChangeListener(AsterGlobalSwitchListener(this@AsterModificationFragment, servicesLayouts, service, usage, service, genericMessageView))
                                }
                            }

                            serviceSwitchView.tvTitle?.text = service.name
                            if (service.description.isNotEmpty()) serviceSwitchView.setDescription(service.description)
                            serviceView.tag = service.name
                            servicesLayout?.addView(serviceView)

                            // Runs after the row is added and may reveal the row's message for its
                            // current status.
                            applyServiceMessage(service, genericMessageView)
                        }
                    }
                }

                usageLayout.addView(usageView)
            }

            // The global switch needs more than one listed service, on an internet equipment or on
            // a mobile equipment whose category id is "purchases" in any case. Example: two
            // services on mobile with id "Purchases" show it; one service never does.
            if (servicesNumber > 1 && (equipment?.getTypeDevice() == Device.TypeEnum.internet || (equipment?.getTypeDevice() == Device.TypeEnum.mobile && category?.id?.lowercase() == "purchases"))) {
                // The global block reuses the single-service row layout, so it looks up the same
                // view ids inside it.
                val allServicesLayout = requireView().findViewById<View>(R.id.fragment_aster_modification_muis_switch_global_block)
                val allServicesView = requireView().findViewById<View>(R.id.fragment_aster_modification_muis_switch_global)
                val allServicesSwitchView = allServicesView.findViewById<Ob1SwitchList>(R.id.fragment_aster_modify_usage_item_service_osl_switchitem)
                val allServicesDivider = allServicesView.findViewById<View>(R.id.fragment_aster_modify_usage_item_service_v_divider)

                allServicesDivider.visibility = View.GONE

                allServicesSwitchView.tvTitle?.text = getString(R.string.aster_modify_all_title)
                allServicesSwitchView.checkable?.let {
                    it.setOnCheckedChangeListener(AsterServiceSwitchListener(this@AsterModificationFragment, servicesLayouts))
                }
                // Turned on when at least one service is authorized, e.g. three services with one
                // authorized. It is set after its listener is attached.
                if (authorizedServicesNumber != 0) allServicesSwitchView.checked = true

                allServicesLayout.isVisible = true
            }
        }

        cancelButton.setSafeOnClickListener(BackPressClickAction(this@AsterModificationFragment, cancelButton))
        validateButton?.setSafeOnClickListener(SubmitClickAction(this@AsterModificationFragment))

        // Enabled unless the copy equals the original. If editedAster is null, the elvis yields
        // false and the button ends up enabled.
        validateButton?.isEnabled = !(editedAster?.equals(aster) ?: false)
    }

    override fun onResume() {
        super.onResume()
        setContentShown(true, true)
        // A null category name or equipment id is written into chapter2 as text by the string
        // template. The tag id depends on the theme flag.
        AnalyticsTracker.trackPage(312,
                chapter1 = "acte_etape_1",
                chapter2 = "modifier_vos_autorisations_${category?.name}_${AnalyticsTracker.idSegment(equipment?.id)}",
                chapter3 = "usages",
                null,
                contractId,
                if (UrlResolver.useSoshTheme) "PRIMARY_TAG_ID" else "SECONDARY_TAG_ID",
                null
        )
    }

    /**
     * Hides both the switch and the capsule, then reveals by status. authorized shows the switch
     * on, activated shows it on with the row disabled, and blocked shows it off.
     * blocked_by_operator shows a red capsule, and the other statuses show the capsule with the
     * status label only.
     */
    private fun applyFromService(status: AsterStatus, serviceSwitchView: Ob1SwitchList, serviceStatus: Ob1CapsuleTextView) {
        serviceSwitchView.checkable?.visibility = View.GONE
        serviceStatus.visibility = View.GONE
        serviceStatus.text = status.label

        when (status) {
            AsterStatus.authorized -> {
                serviceSwitchView.checkable?.visibility = View.VISIBLE
                serviceSwitchView.checked = true
            }
            AsterStatus.blocked_by_operator -> {
                serviceStatus.visibility = View.VISIBLE
                serviceStatus.setStatus(Ob1CapsuleTextView.CapsuleStatus.ERROR_RED)
            }
            AsterStatus.activated -> {
                serviceSwitchView.checkable?.visibility = View.VISIBLE
                serviceSwitchView.checked = true
                // Activated rows are neither authorized nor blocked, so besides being disabled
                // they get no listener.
                serviceSwitchView.isEnabled = false
            }
            AsterStatus.blocked -> {
                serviceSwitchView.checkable?.visibility = View.VISIBLE
                serviceSwitchView.checked = false
            }
            AsterStatus.unknown -> {
                serviceStatus.visibility = View.VISIBLE
            }
            AsterStatus.authorization_in_progress -> {
                serviceStatus.visibility = View.VISIBLE
            }
            AsterStatus.blocking_in_progress -> {
                serviceStatus.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val PARAM_ASTER = "param_aster"
        const val PARAM_CATEGORY = "param_category"
        const val PARAM_EQUIPMENT = "param_equipment"
        const val PARAM_CONTRACT_ID = "param_contract_id"

        /**
         * Hides the message, then shows at most one, chosen by status and only when the matching
         * message label is non-empty. Example: an authorized service whose authorizedMessage label
         * is empty stays hidden. The tag is set to the service id only when a message is shown.
         */
        fun applyServiceMessage(service: AsterService, genericMessage: Ob1MessageView) {
            genericMessage.visibility = View.GONE
            if (service.status == AsterStatus.authorized && service.authorizedMessage?.label.isNotEmpty()) {
                genericMessage.tag = service.id
                genericMessage.visibility = View.VISIBLE
                with(genericMessage) {
                    setStatus(service.authorizedMessage!!.type.toMessageStatus())
                    setTitle(service.authorizedMessage!!.label)
                    announceForAccessibility(service.authorizedMessage!!.label)
                }
            } else if (service.status == AsterStatus.blocked && service.blockMessage?.label.isNotEmpty()) {
                genericMessage.tag = service.id
                genericMessage.visibility = View.VISIBLE
                with(genericMessage) {
                    setStatus(service.blockMessage!!.type.toMessageStatus())
                    setTitle(service.blockMessage!!.label)
                    announceForAccessibility(service.blockMessage!!.label)
                }
            } else if (service.status == AsterStatus.activated && service.activatedMessage?.label.isNotEmpty()) {
                genericMessage.tag = service.id
                genericMessage.visibility = View.VISIBLE
                with(genericMessage) {
                    setStatus(service.activatedMessage!!.type.toMessageStatus())
                    setTitle(service.activatedMessage!!.label)
                    announceForAccessibility(service.activatedMessage!!.label)
                }
            }
        }

        /**
         * INFO, WARNING and DANGER map to message statuses, and any other value, including null,
         * gives null, which is then passed to setStatus.
         */
        fun AsterMessageType?.toMessageStatus() =
                when (this) {
                    AsterMessageType.INFO -> Ob1MessageView.MessageStatus.INFO
                    AsterMessageType.WARNING -> Ob1MessageView.MessageStatus.WARNING
                    AsterMessageType.DANGER -> Ob1MessageView.MessageStatus.ERROR
                    else -> null
                }
    }
}
