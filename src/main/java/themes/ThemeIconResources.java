/*
 * Holds two icon sets as static AppContext values built once at class initialization. icons is
 * constructed from a long positional list of drawable resource ids, and darkIcons is derived from
 * icons through AppContext.copyWith with three further drawables. Because darkIcons reads icons,
 * the order of the two assignments in the static block matters. Both fields are static final, so
 * every caller shares the same two instances.
 */
package themes;

import com.orange.mysosh.R;

import org.jetbrains.annotations.NotNull;

import app.theme2.AppContext;

/**
 * All values are fixed once the static block has run. A throw inside that block surfaces as
 * ExceptionInInitializerError the first time the class is used.
 */
public final class ThemeIconResources {
    /**
     * Default icon set, built directly from the resource ids listed in the static block.
     */
    @NotNull
    public static final AppContext icons;
    /**
     * Dark icon set; its only inputs are icons and the arguments passed to copyWith below.
     */
    @NotNull
    public static final AppContext darkIcons;

    static {
        // The arguments are positional ints, so each drawable's place decides which icon slot it
        // fills. Some drawables appear more than once (assistant, shop, add_button,
        // wifi_status_4l4), and each occurrence fills a separate slot. The two trailing ints are
        // plain literals rather than R.drawable references and are passed unchanged.
        icons = new AppContext(R.drawable.orange_icon_add_button,
                R.drawable.orange_icon_aeroplane, R.drawable.orange_icon_antispam,
                R.drawable.orange_icon_apps,
                R.drawable.orange_icon_assistance, R.drawable.orange_icon_assistant,
                R.drawable.orange_icon_assistant,
                R.drawable.orange_icon_balance_save, R.drawable.orange_icon_bills_euro,
                R.drawable.orange_icon_change_tv_set_top_box,
                R.drawable.orange_icon_call_center_new, R.drawable.orange_icon_clock,
                R.drawable.orange_icon_copy,
                R.drawable.orange_icon_contrat_mixte_orange,
                R.drawable.orange_icon_contrat_sosh,
                R.drawable.orange_icon_data_traffic, R.drawable.orange_icon_device_tv,
                R.drawable.orange_icon_device_smartphone,
                R.drawable.orange_icon_gauge_mon_reseau,
                R.drawable.orange_icon_guide_info,
                R.drawable.orange_icon_edit,
                R.drawable.orange_icon_carrousel_pause,
                R.drawable.orange_icon_carrousel_play,
                R.drawable.orange_icon_info, R.drawable.orange_icon_lock_open,
                R.drawable.orange_icon_elbedex,
                R.drawable.orange_icon_link, R.drawable.orange_icon_message_info,
                R.drawable.orange_icon_mobile_and_sim,
                R.drawable.orange_icon_mobile_portability,
                R.drawable.orange_icon_mobile_stolen,
                R.drawable.orange_icon_mobile_unsynced,
                R.drawable.orange_icon_mon_reseau, R.drawable.orange_icon_my_boutique,
                R.drawable.orange_icon_network_elbedex,
                R.drawable.orange_icon_package_services,
                R.drawable.orange_icon_parental_control,
                R.drawable.orange_icon_reload,
                R.drawable.orange_icon_repair, R.drawable.orange_icon_rio,
                R.drawable.orange_icon_search, R.drawable.orange_icon_settings,
                R.drawable.orange_icon_shop, R.drawable.orange_icon_sim,
                R.drawable.orange_icon_sim_activate,
                R.drawable.orange_icon_sim_change, R.drawable.orange_icon_sim_e_change,
                R.drawable.orange_icon_sim_e_inactive,
                R.drawable.orange_icon_sim_inactive,
                R.drawable.orange_icon_sleep,
                R.drawable.orange_icon_mode_eco_on,
                R.drawable.orange_icon_mode_eco_off, R.drawable.orange_icon_track,
                R.drawable.orange_icon_tv_multi_room,
                R.drawable.orange_icon_user_unknown,
                R.drawable.orange_icon_wifi_status_4l4, R.drawable.orange_icon_wifi_off,
                R.drawable.orange_icon_wifi_repetear,
                R.drawable.orange_img_test_debit,
                R.drawable.orange_img_options, R.drawable.orange_img_geoloc_end,
                R.drawable.orange_icon_assistance_djingo,
                R.drawable.orange_icon_data_protection, R.drawable.orange_icon_history,
                R.drawable.orange_icon_message_instant, R.drawable.orange_icon_messaging_unified,
                R.drawable.orange_rating_star_empty,
                R.drawable.orange_rating_star_full,
                R.drawable.orange_icon_lock, R.drawable.orange_icon_home,
                R.drawable.orange_icon_notification_alert,
                R.drawable.orange_icon_shop,
                R.drawable.orange_icon_assistant, R.drawable.orange_icon_avatar,
                R.drawable.orange_img_helpme,
                R.drawable.orange_icon_power,
                R.drawable.orange_icon_wifi_status_4l4, R.drawable.orange_icon_internet,
                R.drawable.orange_icon_orange_trust_badge,
                R.drawable.orange_icon_call,
                R.drawable.ob1_orange_icon_success, R.drawable.ob1_orange_icon_error,
                R.drawable.ob1_orange_icon_alert,
                R.drawable.orange_icon_add_button,
                R.drawable.orange_icon_comments,
                R.drawable.orange_icon_file_pdf,
                R.drawable.orange_icon_story_play,
                R.drawable.orange_icon_story_pause,
                R.drawable.orange_icon_story_fermer,
                134529025, 66652160);
        // This must run after icons is assigned, because reading icons earlier in this block would
        // yield null. The three _d drawables share base names with mon_reseau, img_test_debit and
        // img_options in the default list, and the final int is a literal passed as-is.
        darkIcons = AppContext.copyWith(icons,
                R.drawable.orange_icon_mon_reseau_d,
                R.drawable.orange_img_test_debit_d,
                R.drawable.orange_img_options_d, -425985);
    }
}
