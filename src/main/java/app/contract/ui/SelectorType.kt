package app.contract.ui

import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import session.AppSession

import session.getContractsViewModel
/**
 * Kind of contract line shown in the contract selector (ContractItem.selectorType). [value] is the
 * name that links and deep links give in their selector filters ("universe", store selectorTypes).
 */
enum class SelectorType(val value: String, val titleResId: Int, val iconAttr: Int) {
    CONTRACT_MOBILE("mobile", R.string.contractoption_telco_mobile, R.attr.icon_device_smartphone),
    CONTRACT_MOBICARTE("mobicarte", R.string.contractoption_telco_mobile, R.attr.icon_device_smartphone),
    CONTRACT_INTERNET("internet", R.string.contractoption_telco_internet, R.attr.icon_internet),
    CONTRACT_FIXE("fixe", R.string.contractoption_telco_fixe, R.attr.icon_phone_fixedline),
    CONTRACT_OPEN("open", R.string.contractoption_telco_open, R.attr.icon_open),
    CONTRACT_4G_HOME("4ghome", R.string.contractoption_telco_flybox, R.attr.icon_wifi_home),
    CONTRACT_HOMELIVE("homelive", R.string.contractoption_telco_homelive, R.attr.icon_homelive),
    CONTRACT_AIRBOX("airbox", R.string.contractoption_suggested_connected_airbox, R.attr.icon_airbox),
    CONTRACT_PARNASSE("parnasse", R.string.contractoption_telco_parnasse, R.attr.icon_parnasse),
    CONTRACT_MAISON_PROTEGEE("mp", R.string.contractoption_maison_protegee, R.attr.icon_lock),
    CONTRACT_MAISON_PROTEGEE_V2("mp2", R.string.contractoption_maison_protegee, R.attr.icon_lock),
    CONTRACT_GENERIC("generic", R.string.contractoption_generic, R.attr.icon_configuration_contrat);

    companion object SelectorTypeLookup {
        /** The type named [value] (as links write it), or null. */
        @JvmStatic
        fun fromValue(value: String?): SelectorType? = entries.firstOrNull { it.value == value }

        /** Selector type of a usage line: its contract's, else the one its usage type names. */
        @JvmStatic
        fun resolveSelectorType(usage: ContractUsage): SelectorType =
            AppSession.getContractsViewModel().findContractItem(usage.cid)?.selectorType ?: CONTRACT_GENERIC

        /** Title of a selector row: the contract's own type label when it has one, else the type's. */
        @JvmStatic
        fun resolveTitleResId(type: SelectorType, contract: ContractItem?, usage: ContractUsage?): Int =
            contract?.telco?.displayTypeSubTypeRessource?.takeIf { it != 0 } ?: type.titleResId

        /** Theme attribute of the row icon; a closed or cancelled contract shows the cancelled icon. */
        @JvmStatic
        fun defaultIconAttr(type: SelectorType, contract: ContractItem?): Int =
            if (contract?.status == ContractItemStatus.CLOS || contract?.status == ContractItemStatus.RESILIE) {
                PortfolioItemType.CANCELLED.iconAttr
            } else type.iconAttr

        @JvmStatic
        fun getIconResId(type: SelectorType, contract: ContractItem?): Int = defaultIconAttr(type, contract)
    }
}
