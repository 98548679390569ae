/*
 * Turns one ConfidentialityResponse into a flat, ordered list of row objects and shows each row
 * with its own view holder and layout. rebuildItems stores the response and refills items: a
 * header first, then an optional contracts row, then per section its title, subtitles, an optional
 * network row, matching permissions, info and a separator, and the footer last. getItemViewType
 * maps each row's class to an int code, onCreateViewHolder maps that code to a layout and holder,
 * and onBindViewHolder hands the holder only the position. rebuildItems itself calls no notify
 * method, so a later rebuild also needs the adapter notified.
 */
package app.account.confidentiality

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import account.confidentiality.AccountConfidentialityViewHolder
import account.confidentiality.ContractsViewHolder
import account.confidentiality.EmptyViewHolder
import account.confidentiality.FooterViewHolder
import account.confidentiality.HeaderViewHolder
import account.confidentiality.NetworkViewHolder
import account.confidentiality.PermissionViewHolder
import account.confidentiality.SectionInfoViewHolder
import account.confidentiality.SectionViewHolder
import account.confidentiality.SubtitleViewHolder
import com.orange.care.account.model.ConfidentialityContractsInformation
import com.orange.care.account.model.ConfidentialityFooter
import com.orange.care.account.model.ConfidentialityPermission
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.ConfidentialitySection
import com.orange.care.account.model.ConfidentialitySectionInfo
import com.orange.care.account.model.ConfidentialitySectionSubtitle
import com.orange.mysosh.R
import confidentiality.HeaderItem
import confidentiality.PermAndroidNetwork
import confidentiality.SeparatorItem

/**
 * The fragment supplies the context and activity for new holders, so it must be attached when
 * holders are created, since requireContext and requireActivity throw otherwise.
 */
class ConfidentialityAdapter(val fragment: ConfidentialityFragment, confidentiality: ConfidentialityResponse, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the response last passed to rebuildItems, so it is set once init has run.
     */
    var response: ConfidentialityResponse? = null
    /**
     * Mixed row objects whose indices are the adapter positions; the class of each entry decides
     * its view type.
     */
    val items = ArrayList<Any>()

    init {
        rebuildItems(confidentiality)
    }

    fun rebuildItems(confidentialityResponse: ConfidentialityResponse) {
        response = confidentialityResponse
        // Clearing first makes a rebuild replace the rows instead of appending to them.
        items.clear()

        // The header is always added, so items is never empty and items.last() further down cannot
        // throw.
        items.add(HeaderItem())

        confidentialityResponse.contractsInformation?.let {
            // The flags are nullable, so comparing with true treats null as false; the contracts
            // row is added only if at least one flag is true.
            if (it.availableProContract == true ||
                    it.availableAdministratorContract == true) {
                items.add(it)
            }
        }
        // With no sections the list holds only the header, the optional contracts row and the
        // footer.
        val sections = confidentialityResponse.sections
        if (sections != null) {
            sections.forEachIndexed { index, it ->
                items.add(it)
                it.subtitle?.forEach { subtitle ->
                    subtitle.sectionId = it.id
                    subtitle.sectionTitle = it.title
                    items.add(subtitle)
                }

                // Only the section with this id gets the extra network row, placed right after its
                // subtitles.
                if (it.id == "surcetteapplication") {
                    items.add(PermAndroidNetwork(it.title))
                }

                // For each permission id the section lists, every response permission is scanned,
                // so rows follow the section's order; an id listed twice adds the same permission
                // twice, and a permission used by two sections keeps the title of the last one.
                it.permissions?.contracts?.forEach { contract ->
                    confidentialityResponse.permissions?.forEach { permission ->
                        if (permission.permId == contract) {
                            permission.sectionTitle = it.title
                            items.add(permission)
                        }
                    }
                }
                it.info?.let { info ->
                    info.sectionTitle = it.title
                    items.add(info)
                }

                // No separator between the TV section and the TV audience section that follows it
                if (!(index + 1 < sections.size
                                && sections[index].id == "survotretv"
                                && sections[index + 1].id == "survotretvaudience")) {
                    // A separator follows every section except the TV section directly followed by
                    // the TV audience section; for sections [survotretv, survotretvaudience, x]
                    // separators follow indices 1 and 2 only.
                    items.add(SeparatorItem())
                }
            }
        }
        // The last section's separator is dropped, so nothing separates the last section from the
        // footer or the list end.
        if (items.last() is SeparatorItem) {
            items.removeAt(items.lastIndex)
        }
        confidentialityResponse.footer?.let { items.add(it) }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Codes must agree with onCreateViewHolder; an unknown row class falls back to 8, so it gets
     * the same empty separator holder as SeparatorItem.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ConfidentialitySection -> 0
        is ConfidentialitySectionSubtitle -> 1
        is ConfidentialityPermission -> 2
        is PermAndroidNetwork -> 6
        is ConfidentialitySectionInfo -> 3
        is ConfidentialityContractsInformation -> 5
        is ConfidentialityFooter -> 4
        is SeparatorItem -> 8
        is HeaderItem -> 9
        else -> 8
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountConfidentialityViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> SectionViewHolder(this, inflater.inflate(R.layout.account_confidentiality_section, parent, false), fragment.requireContext())
            1 -> SubtitleViewHolder(this, inflater.inflate(R.layout.account_confidentiality_section_subtitle, parent, false), fragment.requireActivity() as AppCompatActivity)
            2 -> PermissionViewHolder(this, inflater.inflate(R.layout.account_confidentiality_section_permission, parent, false))
            3 -> SectionInfoViewHolder(this, inflater.inflate(R.layout.account_confidentiality_section_info, parent, false), fragment.requireContext())
            4 -> FooterViewHolder(this, inflater.inflate(R.layout.account_confidentiality_footer, parent, false), fragment.requireContext())
            5 -> ContractsViewHolder(this, inflater.inflate(R.layout.account_confidentiality_message_holder_pro, parent, false))
            // The network row reuses the permission row layout with its own holder.
            6 -> NetworkViewHolder(this, inflater.inflate(R.layout.account_confidentiality_section_permission, parent, false), fragment.requireActivity() as AppCompatActivity)
            9 -> HeaderViewHolder(this, inflater.inflate(R.layout.account_confidentiality_header, parent, false), fragment.requireContext())
            else -> EmptyViewHolder(this, inflater.inflate(R.layout.account_confidentiality_separator, parent, false), fragment.requireContext())
        }
    }

}
