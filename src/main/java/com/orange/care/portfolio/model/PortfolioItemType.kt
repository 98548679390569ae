/*
 * Enumerates portfolio item kinds, each pairing a lookup name with theme attributes for a widget
 * icon and a regular icon. fromString picks a kind by a case-sensitive substring search in
 * declaration order, so the order of the entries decides which match wins.
 */
package com.orange.care.portfolio.model

import androidx.annotation.AttrRes

import com.orange.mysosh.R

import java.io.Serializable

enum class PortfolioItemType(
    /**
     * name matched by [fromString]
     */
    val typeName: String,
    /**
     * theme attribute of the widget icon
     */
    @AttrRes val widgetIconAttr: Int,
    /**
     * theme attribute of the icon
     */
    @AttrRes val iconAttr: Int
) : Serializable {

    ADD("add", R.attr.icon_add, R.attr.icon_add),
    HOMELIVE("homelive", R.attr.icon_widget_homelive, R.attr.icon_homelive),
    QUATREGGHOME("4ghome", R.attr.icon_widget_airbox, R.attr.icon_wifi_home),
    AIRBOX("airbox", R.attr.icon_widget_airbox, R.attr.icon_airbox),
    PARNASSE("parnasse", R.attr.icon_parnasse, R.attr.icon_parnasse),
    CANCELLED("cancelled", R.attr.icon_contrat_cancelled, R.attr.icon_contrat_cancelled),
    GENERIC("generic", R.attr.icon_configuration_contrat, R.attr.icon_configuration_contrat),
    INTERNET("internet", R.attr.icon_internet, R.attr.icon_internet),
    LANDLINE("landline", R.attr.icon_widget_phone_fixed_line, R.attr.icon_phone_fixedline),
    FIXE("fixe", R.attr.icon_widget_phone_fixed_line, R.attr.icon_phone_fixedline),
    LOCKED("locked", R.attr.icon_widget_lock, R.attr.icon_lock),
    /**
     * MOBILE_PREPAID and MOBILE_POSTPAID must stay before MOBILE, because fromString takes the
     * first substring match and "mobilePrepaid" and "mobilePostpaid" would otherwise resolve to
     * the shorter "mobile".
     */
    MOBILE_PREPAID("mobilePrepaid", R.attr.icon_widget_device_smartphone, R.attr.icon_device_smartphone),
    MOBILE_POSTPAID("mobilePostpaid", R.attr.icon_widget_device_smartphone, R.attr.icon_device_smartphone),
    MOBILE("mobile", R.attr.icon_widget_device_smartphone, R.attr.icon_device_smartphone),
    OPEN("open", R.attr.icon_widget_open, R.attr.icon_open),
    ORANGE("orange", R.attr.icon_widget_contrat_orange, R.attr.icon_contrat_orange),
    SOSH("sosh", R.attr.icon_widget_contrat_sosh, R.attr.icon_contrat_sosh),
    OBS("obs", R.attr.icon_widget_business, R.attr.icon_widget_business),
    PRO("pro", R.attr.icon_widget_business, R.attr.icon_widget_business),
    /**
     * CARAIBES stays before CARAIBE, otherwise "caraibes" would match "caraibe" first.
     */
    CARAIBES("caraibes", R.attr.icon_widget_open, R.attr.icon_open),
    CARAIBE("caraibe", R.attr.icon_widget_open, R.attr.icon_open),
    /**
     * The two-letter "mp" catches any name containing those letters that no earlier entry matched,
     * for example "compte".
     */
    MAISON_PROTEGEE("mp", R.attr.icon_widget_open, R.attr.icon_open),
    FIBER("fiber", R.attr.icon_internet, R.attr.icon_internet),
    AIRFIVE("airfive", R.attr.icon_widget_airbox, R.attr.icon_airbox),
    MOBICARTE("mobicarte", R.attr.icon_widget_device_smartphone, R.attr.icon_device_smartphone),
    /**
     * Resource id 0 is never valid, so these three entries carry no icon attribute.
     */
    NONE("none", 0, 0),
    UNAVAILABLE("unavailable", 0, 0),
    DEFAULT("", 0, 0);

    companion object {
        @JvmStatic
        fun fromString(name: String?): PortfolioItemType {
            if (name == null) {
                return GENERIC
            }
            for (rt in values()) {
                // A non-null name that matches nothing else still returns DEFAULT, since its empty
                // typeName is contained in every string; only null yields GENERIC.
                if (name.contains(rt.typeName)) {
                    return rt
                }
            }
            return GENERIC
        }
    }
}
