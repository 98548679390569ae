/*
 * Describes every equipment screen as a fixed table: each entry pairs an optional usage code
 * prefix with a title, its sections of action ids, and a base `type` string. The derived
 * properties at the bottom build analytics names and remote-config survey keys from that string,
 * so entries that share a `type` also share those names and keys. No entry passes a big icon, so
 * every screen uses the default drawable. A title id of 0, which Android never assigns to a
 * resource, marks a screen whose actions sit in one untitled section.
 */
package equipment.tag

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.orange.mysosh.R

/**
 * The equipment screens: one per usage code prefix (the first two digits of the usage code: 11 box,
 * 21 TV decoder, 22 TV key, 31 mobile, 4x data keys and boxes, 5x phone lines), plus the sub-screens
 * opened from a screen's rows (no prefix). [groups] are the screen's sections, in display order. The
 * analytics names and the remote-config keys of its satisfaction survey derive from [type].
 */
enum class EquipmentScreen(
    val usageCodePrefix: String?,
    val type: String,
    @StringRes val titleResId: Int,
    val groups: List<ActionGroup>,
    @DrawableRes val bigIconResId: Int = R.drawable.equipment_big_icon,
) {
    /**
     * Has no prefix but still counts as an equipment's own screen, so `hasHeader` is true for it
     * alone among the prefix-less entries, while `trackingId` stays null. Its `type` gives an
     * `itemName` of "equipement_equipement". Its single untitled section is the same action list
     * as the data key and box entries below.
     */
    UNKNOWN(null, "equipement", R.string.equipment_title_unknown,
        listOf(ActionGroup(0, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_BILLING, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    /**
     * Only this screen uses the `ID_MLB_*` management actions and `ID_OFFERNAME_ALT`. Its actions
     * are split into three titled sections: news, manage and help.
     */
    MLB("11", "livebox", R.string.equipment_title_livebox,
        listOf(ActionGroup(R.string.equipment_group_news, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_PUSH_INFO_LINE, ActionIds.ID_PUSH_APP_PENDING)), ActionGroup(R.string.equipment_group_manage, listOf(ActionIds.ID_MLB_WIFI, ActionIds.ID_SECURITY_KEY, ActionIds.ID_MLB_DEVICES, ActionIds.ID_MLB_PARENTAL_CONTROL, ActionIds.ID_MLB_STANDBY_MANAGE, ActionIds.ID_MLB_NETWORK_QUALITY, ActionIds.ID_MLB_WIFI_SERENITY, ActionIds.ID_WIFI_REPEATERS, ActionIds.ID_MLB_CREDENTIALS, ActionIds.ID_RENEW_IP, ActionIds.ID_OFFERNAME_ALT)), ActionGroup(R.string.equipment_group_help, listOf(ActionIds.ID_MLB_INSTALL_STATIC, ActionIds.ID_SETUP_GUIDE, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    /**
     * Same sections as `TV_KEY`; the two differ only in prefix, `type` and title, so a change to
     * one list must be repeated in the other.
     */
    TV_MLB("21", "decodeur_tv", R.string.equipment_title_tv_decoder,
        listOf(ActionGroup(R.string.equipment_group_news, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_PUSH_ORANGE_TV)), ActionGroup(R.string.equipment_group_manage, listOf(ActionIds.ID_TV_CHANNELS_AND_PACKAGES, ActionIds.ID_TV_CREDENTIALS, ActionIds.ID_TV_REMOTE, ActionIds.ID_TV_ERROR_CODE)), ActionGroup(R.string.equipment_group_help, listOf(ActionIds.ID_SETUP_GUIDE, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    TV_KEY("22", "cle_tv", R.string.equipment_title_tv_key,
        listOf(ActionGroup(R.string.equipment_group_news, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_PUSH_ORANGE_TV)), ActionGroup(R.string.equipment_group_manage, listOf(ActionIds.ID_TV_CHANNELS_AND_PACKAGES, ActionIds.ID_TV_CREDENTIALS, ActionIds.ID_TV_REMOTE, ActionIds.ID_TV_ERROR_CODE)), ActionGroup(R.string.equipment_group_help, listOf(ActionIds.ID_SETUP_GUIDE, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    /**
     * The largest screen: its news section adds SIM, payment and insurance notices after the three
     * shared push actions.
     */
    MOBILE("31", "mobile", R.string.equipment_title_mobile,
        listOf(ActionGroup(R.string.equipment_group_news, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_REACTIVATE_SIM, ActionIds.ID_NON_PAYMENT, ActionIds.ID_SIM_SUSPENDED_BY_SEC, ActionIds.ID_MOBILE_ACTIVATED_ESIM, ActionIds.ID_SERVICE_24_WITH_SIM, ActionIds.ID_ASSISTANCE_UCP_MOBILE, ActionIds.ID_NO_MOBILE_INSURANCE)), ActionGroup(R.string.equipment_group_manage, listOf(ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_UNSIM_LOCK, ActionIds.ID_SUSPEND_SIM, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_WIFI_CALLING, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_CONSO_DETAIL_ALT, ActionIds.ID_BILLING, ActionIds.ID_ANTISPAM, ActionIds.ID_USCP)), ActionGroup(R.string.equipment_group_help, listOf(ActionIds.ID_MOBILE_BREAKAGE, ActionIds.ID_NETWORK_DIAGNOSIS, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    /**
     * One untitled section whose action list is identical to `UNKNOWN` and the other 4x entries.
     */
    KEY_3G("41", "cle_3g", R.string.equipment_title_key_3g,
        listOf(ActionGroup(0, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_BILLING, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    /**
     * Shares `type` "multi_sim" with `MULTI_SIM_2`. Both prefixes therefore produce the same
     * `trackingId` "equipement_multi_sim" and read the same survey keys.
     */
    MULTI_SIM("43", "multi_sim", R.string.equipment_title_multi_sim,
        listOf(ActionGroup(0, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_BILLING, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    MULTI_SIM_2("44", "multi_sim", R.string.equipment_title_multi_sim,
        listOf(ActionGroup(0, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_BILLING, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    AIRBOX("45", "airbox", R.string.equipment_title_airbox,
        listOf(ActionGroup(0, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_BILLING, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    FLYBOX("46", "flybox", R.string.equipment_title_flybox,
        listOf(ActionGroup(0, listOf(ActionIds.ID_PUSH_FAVORITE, ActionIds.ID_PUSH_HIGH_PRIORITY, ActionIds.ID_PUSH_LOW_PRIORITY, ActionIds.ID_OFFERNAME, ActionIds.ID_CODE_PUK, ActionIds.ID_NETWORK_QUALITY, ActionIds.ID_CONSO_DETAIL, ActionIds.ID_BILLING, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_TECH_INFO)))),
    /**
     * The three phone line entries share `type` "rtc", and so share tracking and survey keys. They
     * list `ID_MLB_TECH_INFO` rather than `ID_TECH_INFO`.
     */
    RTC1("51", "rtc", R.string.equipment_title_phone_line,
        listOf(ActionGroup(0, listOf(ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    RTC2("52", "rtc", R.string.equipment_title_phone_line,
        listOf(ActionGroup(0, listOf(ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    RTC3("53", "rtc", R.string.equipment_title_phone_line,
        listOf(ActionGroup(0, listOf(ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    /**
     * The three VoIP entries share `type` "voip" and carry the same actions as the phone line
     * entries.
     */
    VOIP1("54", "voip", R.string.equipment_title_voip,
        listOf(ActionGroup(0, listOf(ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    VOIP2("55", "voip", R.string.equipment_title_voip,
        listOf(ActionGroup(0, listOf(ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    VOIP3("56", "voip", R.string.equipment_title_voip,
        listOf(ActionGroup(0, listOf(ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INCIDENT_TRACKING, ActionIds.ID_MLB_TECH_INFO)))),
    /**
     * The sub-screens from here on have a null prefix. Because of that, `hasHeader` is false and
     * `trackingId` is null for them, yet their survey keys are still built from `type`.
     */
    MLB_CREDENTIALS(null, "identifiants_livebox", R.string.equipment_title_credentials,
        listOf(ActionGroup(0, listOf(ActionIds.ID_INTERNET_ACCOUNT, ActionIds.ID_LINE_IDENTIFICATION, ActionIds.ID_INTERNET_IDENTIFICATION, ActionIds.ID_PTO_REFERENCE)))),
    TV_CREDENTIALS(null, "identifiants_tv", R.string.equipment_title_tv_credentials,
        listOf(ActionGroup(0, listOf(ActionIds.ID_TV_IDENTIFIER, ActionIds.ID_RESET_ADULT_CODE, ActionIds.ID_RESET_CONFIDENTIAL_CODE)))),
    TV_CHANNELS_AND_PACKAGES(null, "chaines_et_bouquets", R.string.equipment_title_tv_channels,
        listOf(ActionGroup(0, listOf(ActionIds.ID_CHANNELS_TV, ActionIds.ID_ADD_TV_PACKAGE))));

    /**
     * Built for every entry, whether or not it has a prefix. For example, `MOBILE` gives
     * "equipement_mobile".
     */
    val itemName: String get() = "equipement_$type"
    /** An equipment's own screen opens with its header; the sub-screens opened from its rows have none. */
    val hasHeader: Boolean get() = usageCodePrefix != null || this == UNKNOWN
    /**
     * Non-null only for entries with a prefix. For example, `MOBILE` gives "equipement_mobile",
     * while `TV_CREDENTIALS` gives null even though its `itemName` is
     * "equipement_identifiants_tv". `UNKNOWN` also gives null.
     */
    val trackingId: String? get() = usageCodePrefix?.let { itemName }
    /**
     * Remote-config key for the survey data. For example, `MOBILE` gives
     * "survey_equipement_mobile".
     */
    val surveyDataKey: String get() = "survey_equipement_$type"
    /**
     * Remote-config key of the survey switch. It inserts `type` before the suffix, so `MOBILE`
     * gives "survey_equipement_mobile_enabled".
     */
    val surveyEnabledKey: String get() = "survey_equipement_${type}_enabled"
    /**
     * Analytics name for the survey. Entries sharing a `type`, such as `RTC1` to `RTC3`, report
     * under one name, "satisfaction_equipement_rtc".
     */
    val surveyItemName: String get() = "satisfaction_equipement_$type"
}
