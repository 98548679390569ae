/*
 * Flattens a communication-preferences model into one mixed list of rows and serves it to a
 * RecyclerView. The init block builds `items` once, in display order: an optional missing-info
 * message, contract banners, then for each section a header, its subtitles and either its bills or
 * its permission rows. getItemViewType maps each row's class to a number, onCreateViewHolder turns
 * that number into a holder built with this adapter, and onBindViewHolder passes only the position
 * to that holder. `permissionItems` keeps a wrapped copy of each displayed permission, taken while
 * the list is built.
 */
package communication.preferences.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.compref.CommunicationPreferencesFragment
import app.permission.DefaultPermissionWrapper
import app.permission.PermissionItem
import app.permission.PermissionState
import app.util5.AppUtils
import com.orange.care.compref.model.Bill
import com.orange.care.compref.model.CommonMessageView
import com.orange.care.compref.model.CommunicationPreferences
import com.orange.care.compref.model.Media
import com.orange.care.compref.model.Permission
import com.orange.care.compref.model.Section
import com.orange.care.compref.model.Subtitle
import com.orange.care.core.model.link.Link
import com.orange.mysosh.R
import communication.preferences.ui2.BillViewHolder
import communication.preferences.ui2.CommonMessageViewHolder
import communication.preferences.ui2.CommunicationPreferencesViewHolder
import communication.preferences.ui2.ContractViewHolder
import communication.preferences.ui2.MessageViewHolder
import communication.preferences.ui2.PermissionViewHolder
import communication.preferences.ui2.SectionViewHolder
import communication.preferences.ui2.SubtitleViewHolder
import session.AppSession
import session.getContractsViewModel

class CommunicationPreferencesAdapter(val fragment: CommunicationPreferencesFragment, communicationPreferences: CommunicationPreferences, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Display list: an element's index is its adapter position, and its class decides the view
     * type.
     */
    val items = ArrayList<Any>()
    /**
     * Bills from the bill-notification section that resolved to a contract title; they are added
     * to `items` as one block.
     */
    private val bills= ArrayList<Any>()
    /**
     * Gets one wrapper per permission row added to `items`, in the same order, each around a copy
     * of that permission.
     */
    val permissionItems=ArrayList<Any>()

    private val communicationPreferences: CommunicationPreferences? = communicationPreferences

    init {

        // Missing or unavailable SMS / e-mail permission: invite the user to complete the account
        var permSMS = communicationPreferences.permissions?.find { it.mediaId == "sms" }
        var permEmail = communicationPreferences.permissions?.find { it.mediaId == "email" }
        // True when the SMS or e-mail permission is absent or unavailable; either case puts the
        // message row first in the list.
        val needSupport = permSMS == null || permEmail == null ||
            permSMS.state == Permission.State.unavailable || permEmail.state == Permission.State.unavailable
        if(needSupport) {
            // The link opens an in-app destination when the message action is used.
            val message= CommonMessageView(fragment.getString(R.string.com_pref_title_message_missing_info),fragment.getString(R.string.com_pref_action_message_missing_info),
                Link(inApp = "compte-mc"))
            items.add(message)
        }

        val contractsInformation = communicationPreferences.contractsInformation
        if (contractsInformation?.availableAdministratorContract == true) {
            // The boolean is true only on the last banner: with an administrator contract alone
            // the administrator banner gets true, and with both contracts it gets false while the
            // pro banner gets true.
            val administratedContract = PermissionState(fragment.resources.getString(R.string.confidentiality_info_holder), (contractsInformation.availableProContract != true), null, true)
            items.add(administratedContract)
        }
        if (contractsInformation?.availableProContract == true) {
            val proTitle = fragment.resources.getString(R.string.com_pref_pro_message_label)
            val item = PermissionState(proTitle, true, null, true)
            items.add(item)
        }
        communicationPreferences.apply {
            // Sections are processed in the order received, so the row order follows the model's
            // section order.
            for (section in sections!!) {
                // The bill section is built from `bills` rather than from permissions.
                if (section.id == "notificationfacture") {
                    bills?.let {
                        if (it.isNotEmpty()) {
                            for (bill in it) {
                                // Title is the offer name of the contract matching bill.cid, and
                                // the description is that contract's formatted public number; a
                                // bill whose contract is not found or has an empty offer name is
                                // left out.
                                var contractTitle: String? = AppSession.getContractsViewModel().findContractItem(bill.cid)?.offerName
                                bill.title = contractTitle
                                bill.description = AppUtils.formatPhoneNumber(AppSession.getContractsViewModel().findContractItem(bill.cid)?.telco?.publicNumber)
                                bill.sectionTitle=section.title
                                if (!bill.title.isNullOrEmpty()) {
                                    this@CommunicationPreferencesAdapter.bills.add(bill)
                                }
                            }

                            // Header and subtitles are added only when at least one bill is kept,
                            // so no empty bill section is shown.
                            if(this@CommunicationPreferencesAdapter.bills.isNotEmpty()) {
                                items.add(section)
                                // subtitle
                                section.subtitles?.let {
                                    for( subtitle in it) {
                                        subtitle.sectionTitle=section.title
                                        items.add(subtitle)
                                    }
                                }
                                items.addAll(this@CommunicationPreferencesAdapter.bills)
                            }

                        }
                    }
                } else {
                    // Sections without permission ids are skipped entirely.
                    val sectionPermissions = section.permissions ?: continue

                    // Contact ids match permissions without a cid, and contract ids match
                    // permissions with one. Example: contacts [a], contracts [b], and permissions
                    // a (no cid), b (cid 1), b (cid 2) give a count of 3.
                    var countPermission = 0
                    sectionPermissions.contacts?.forEach { _contactId ->
                        countPermission += permissions?.filter { it.permId == _contactId && it.cid.isNullOrEmpty() }?.size ?: 0
                    }
                    sectionPermissions.contracts?.forEach { _contractId ->
                        countPermission += permissions?.filter { it.permId == _contractId && !it.cid.isNullOrEmpty() }?.size ?: 0
                    }

                    // A section whose ids match no permission gets no header or subtitles.
                    if (countPermission > 0) {

                        items.add(section)
                        // subtitle
                        section.subtitles?.let {
                            for( subtitle in it) {
                                subtitle.sectionTitle=section.title
                                items.add(subtitle)
                            }
                        }

                        sectionPermissions.contacts?.forEach { _contactId ->
                            val contactsPermissions = permissions?.filter { it.permId == _contactId && it.cid.isNullOrEmpty() }
                            contactsPermissions?.forEach {
                                // Section id and title are written onto the shared Permission
                                // before wrapping, so both the displayed wrapper and the copy
                                // carry them.
                                it.sectionId = section.id
                                it.sectionTitle = section.title
                                items.add(DefaultPermissionWrapper(it))
                                permissionItems.add(DefaultPermissionWrapper(it.copy()))

                            }
                        }

                        // Contract permissions without a contact, held back so they can be grouped
                        // by public number below.
                        val contractsPermissions = mutableListOf<PermissionItem>()
                        sectionPermissions.contracts?.forEach { _contractId ->
                            val sectionContractPermissions = permissions?.filter { it.permId == _contractId && !it.cid.isNullOrEmpty() }
                            sectionContractPermissions?.forEach {
                                it.apply {
                                    sectionId = section.id
                                    sectionTitle = section.title
                                    // A contract permission with a contact is shown straight away,
                                    // like a contact permission; one without a contact waits for
                                    // grouping.
                                    if (it.contact == null) {
                                        val permitem = PermissionItem(this)
                                        permitem.selected = false
                                        contractsPermissions.add(permitem)
                                    } else {
                                        items.add(DefaultPermissionWrapper(it))
                                        permissionItems.add(DefaultPermissionWrapper(it.copy()))
                                    }
                                }
                            }
                        }
                        // Contract permissions without contact are grouped by public number; the first of each group is selected
                        val permissionsByContract = contractsPermissions.groupBy { it.permission.publicNumber }
                        // groupBy keeps first-appearance order. Example: numbers X, Y, X give
                        // groups X [p1, p3] and Y [p2]; p1 and p2 are selected, and each group
                        // ends with its own message row tied to this section's id.
                        permissionsByContract.forEach { (_, permitems) ->
                            permitems.forEachIndexed { index, permitem ->
                                permitem.selected = index == 0
                                items.add(permitem)
                                permissionItems.add(DefaultPermissionWrapper(permitem.permission.copy()))
                            }

                            val contracttitle = fragment.resources.getString(R.string.com_pref_still_message)
                            val item = PermissionState(contracttitle, false, section.id, false)
                            items.add(item)
                        }

                    }

                }
            }
        }
    }

    /**
     * Returns the first media whose id equals the given id, or null when none matches.
     */
    fun findMedia(id: String?  ): Media? = communicationPreferences?.medias?.find { it.id == id }

    override fun getItemCount() = items.size

    /**
     * Any class not listed falls back to 0 and is shown with the section holder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is Section -> 0
        is Bill -> 1
        is DefaultPermissionWrapper -> 2
        is PermissionItem -> 3
        is PermissionState -> 4
        is Subtitle -> 5
        is CommonMessageView -> 6
        else -> 0
    }

    /**
     * The cast requires every holder made in onCreateViewHolder to be a
     * CommunicationPreferencesViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommunicationPreferencesViewHolder).bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These numbers must stay in step with getItemViewType; an unknown type reaches `!!` and
        // throws.
        return when (viewType) {
            0 -> SectionViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.com_pref_item_section, parent, false))
            1 -> BillViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.common_list_item_standard, parent, false))
            2 -> PermissionViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.com_pref_item_permission_contact, parent, false))
            3 -> ContractViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.com_pref_item_permission_contract, parent, false))
            4 -> MessageViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.com_pref_item_message_view, parent, false))
            5 -> SubtitleViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.com_pref_item_subtitle, parent, false))
            // Unlike the others, this holder also receives the fragment's context, which
            // requireContext demands is attached.
            6 -> CommonMessageViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.common_message_view_with_link, parent, false),fragment.requireContext())
            else -> null
        }!!
    }
}
