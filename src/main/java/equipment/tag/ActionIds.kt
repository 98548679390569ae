package equipment.tag

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.list.CapsuleItem
import app.list.CenteredRelationalPushItem
import app.list.CommercialPushItem
import app.list.CredentialItem
import app.list.MessageViewItem
import app.list.NetworkQualityItem
import app.list.NetworkQualityWithSimItem
import app.list.PridaLorKeyItem
import app.list.PushImageItem
import app.list.PushItem
import app.list.PushPriorityItem
import app.list.PushTvOrangeItem
import app.list.RecycleItem
import app.list.RelationalPushItem
import app.list.SimpleItem
import app.list.SimpleWithSimItem
import app.list.NotificationItem

/**
 * The actions an equipment can offer, by the [id] the server gives them. Their order is the order the
 * equipment detail list looks them up in. [item] is the kind of row that shows one; a row takes its
 * title and description from the resources when set, else from the action sent by the server.
 * [complement] shows the action's value beside the title; the view-event fields are the analytics
 * sent when the row is shown.
 */
enum class ActionIds(
    val id: String,
    val item: NotificationItem,
    @StringRes val titleRes: Int? = null,
    @StringRes val descRes: Int? = null,
    @DrawableRes val iconRes: Int? = null,
    val complement: Boolean = false,
    val chevron: Boolean = true,
    val untintedIcon: Boolean = false,
    val contentType: String? = null,
    val itemId: String? = null,
    val itemName: String? = null,
    val itemCategory: String? = null,
    val viewEventToBeSent: Boolean = false,
    val viewEventContentType: String? = null,
    val viewEventItemId: String? = null,
    val viewEventItemName: String? = null,
    val viewEventItemCategory: String? = null,
    @AttrRes val iconAttr: Int? = null,
) {
    ID_PUSH_FAVORITE("pushFavorite", RecycleItem()),
    ID_PUSH_HIGH_PRIORITY("pushHighPriority", PushPriorityItem()),
    ID_PUSH_LOW_PRIORITY("pushLowPriority", PushPriorityItem()),
    ID_PUSH_ORANGE_TV("pushOrangeTv", PushTvOrangeItem()),
    ID_PUSH_INFO_LINE("pushInfoLine", PushItem()),
    ID_PUSH_APP_PENDING("pushAppPending", PushImageItem()),
    ID_REACTIVATE_SIM("reactivateSim", MessageViewItem(), chevron = false),
    ID_NON_PAYMENT("nonPayment", MessageViewItem(), chevron = false),
    ID_SIM_SUSPENDED_BY_SEC("simSuspendedBySec", MessageViewItem(), chevron = false),
    ID_MOBILE_ACTIVATED_ESIM("mobileActivatedEsim", CapsuleItem(), chevron = false),
    ID_SERVICE_24_WITH_SIM("service24WithSim", CommercialPushItem()),
    ID_ASSISTANCE_UCP_MOBILE("assistanceUcpMobile", CommercialPushItem()),
    ID_NO_MOBILE_INSURANCE("noMobileInsurance", CenteredRelationalPushItem()),
    ID_MOBILE_BREAKAGE("mobileBreakage", RelationalPushItem()),
    ID_OFFERNAME("offerName", SimpleItem(), complement = true),
    ID_OFFERNAME_ALT("offerNameAlt", SimpleItem(), complement = true),
    ID_CODE_PUK("codePuk", SimpleItem()),
    ID_UNSIM_LOCK("unsimlock", SimpleItem()),
    ID_SUSPEND_SIM("suspendSim", SimpleItem()),
    ID_NETWORK_QUALITY("networkQuality", NetworkQualityWithSimItem()),
    ID_WIFI_CALLING("wifiCalling", SimpleItem()),
    ID_CONSO_DETAIL("consoDetail", SimpleItem()),
    ID_CONSO_DETAIL_ALT("consoDetailAlt", SimpleItem()),
    ID_BILLING("billing", SimpleItem()),
    ID_ANTISPAM("antispam", SimpleItem()),
    ID_USCP("uscp", SimpleItem()),
    ID_MLB_WIFI("mlbWifi", SimpleItem()),
    ID_SECURITY_KEY("securityKey", PridaLorKeyItem()),
    ID_MLB_DEVICES("mlbDevices", SimpleWithSimItem()),
    ID_MLB_PARENTAL_CONTROL("mlbParentalControl", SimpleItem()),
    ID_MLB_STANDBY_MANAGE("mlbStandbyManage", SimpleItem()),
    ID_MLB_NETWORK_QUALITY("mlbNetworkQuality", NetworkQualityItem()),
    ID_MLB_WIFI_SERENITY("wifiSerenite", SimpleItem()),
    ID_WIFI_REPEATERS("wifiRepeater", SimpleItem()),
    ID_MLB_CREDENTIALS("mlbCredentials", CredentialItem()),
    ID_RENEW_IP("renewIp", PushItem(), chevron = false),
    ID_TV_CHANNELS_AND_PACKAGES("tvChannelsAndPackages", SimpleItem()),
    ID_CHANNELS_TV("channelsTv", SimpleItem()),
    ID_ADD_TV_PACKAGE("addTvPackage", SimpleItem()),
    ID_TV_CREDENTIALS("tvCredentials", CredentialItem()),
    ID_TV_IDENTIFIER("tvIdentifier", SimpleItem(), complement = true, chevron = false),
    ID_RESET_ADULT_CODE("resetAdultCode", PushItem(), chevron = false),
    ID_RESET_CONFIDENTIAL_CODE("resetConfidentialCode", PushItem(), chevron = false),
    ID_TV_REMOTE("tvRemote", SimpleItem()),
    ID_TV_ERROR_CODE("tvErrorCode", SimpleItem()),
    ID_INTERNET_ACCOUNT("internetAccount", SimpleItem(), complement = true, chevron = false),
    ID_LINE_IDENTIFICATION("lineIdentification", SimpleItem(), complement = true, chevron = false),
    ID_INTERNET_IDENTIFICATION("internetIdentification", SimpleItem(), complement = true, chevron = false),
    ID_PTO_REFERENCE("ptoReference", SimpleItem(), complement = true, chevron = false),
    ID_MLB_INSTALL_STATIC("mlbInstallStatic", SimpleItem()),
    ID_SETUP_GUIDE("setupGuide", SimpleItem()),
    ID_NETWORK_DIAGNOSIS("networkDiagnosis", SimpleItem()),
    ID_INCIDENT_TRACKING("incidentTracking", SimpleItem()),
    ID_SERVICES("services", SimpleItem()),
    ID_SECOND_PRIORITY("secondPriority", SimpleItem()),
    ID_FOURTH_PRIORITY("fourthPriority", SimpleItem()),
    ID_SIXTH_PRIORITY("sixthPriority", SimpleItem()),
    ID_TECH_INFO("techInfo", SimpleItem()),
    ID_MLB_TECH_INFO("mlbTechInfo", SimpleItem()),
    ID_MLB_ORDER("mlbOrder", SimpleItem());

    /** The same server id, under the name the tag builder and the sheets read. */
    val value: String get() = id

    /** The same icon, under the name the push rows read. */
    val iconResId: Int? get() = iconRes
}
