/*
 * Defines two icon sets as AppContext values built from drawable resource ids: soshIcons lists its
 * icons by position, and soshDarkIcons is derived from it through AppContext.copyWith with three
 * dark variant drawables. Because the sets are positional, each argument's place in the list, not
 * its name, decides which role it fills.
 */
package app.resources2;

import app.theme2.AppContext;

import com.orange.mysosh.R;

import org.jetbrains.annotations.NotNull;

public final class SoshIconResources {
   /**
    * Several drawables occur in more than one position, such as sosh_icon_sim_change,
    * sosh_icon_sim_inactive, sosh_icon_shop, sosh_icon_assistant, sosh_icon_wifi_status_4l4 and
    * sosh_icon_add_button, so changing the image for one role means editing only that position.
    * The list ends with two int literals rather than R.drawable references.
    */
   @NotNull
   public static final AppContext soshIcons = new AppContext(
      R.drawable.sosh_icon_add_button,
      R.drawable.sosh_icon_aeroplane,
      R.drawable.sosh_icon_antispam,
      R.drawable.sosh_icon_apps,
      R.drawable.sosh_icon_assistance,
      R.drawable.sosh_icon_assistance_mobile,
      R.drawable.sosh_icon_assistant,
      R.drawable.sosh_icon_balance_save,
      R.drawable.sosh_icon_bills_euro,
      R.drawable.sosh_icon_change_tv_set_top_box,
      R.drawable.sosh_icon_call_center,
      R.drawable.sosh_icon_clock,
      R.drawable.sosh_icon_copy,
      R.drawable.sosh_icon_contrat_orange,
      R.drawable.sosh_icon_contrat_mixte_sosh,
      R.drawable.sosh_icon_data_traffic,
      R.drawable.sosh_icon_device_tv,
      R.drawable.sosh_icon_device_smartphone,
      R.drawable.sosh_icon_gauge_mon_reseau,
      R.drawable.sosh_icon_guide_info,
      R.drawable.sosh_icon_edit,
      R.drawable.sosh_icon_carrousel_pause,
      R.drawable.sosh_icon_carrousel_play,
      R.drawable.ob1_sosh_icon_info,
      R.drawable.sosh_icon_lock_open,
      R.drawable.sosh_icon_elbedex,
      R.drawable.sosh_icon_link,
      R.drawable.sosh_icon_message_info,
      R.drawable.sosh_icon_mobile_and_sim,
      R.drawable.sosh_icon_mobile_portability,
      R.drawable.sosh_icon_mobile_stolen,
      R.drawable.sosh_icon_mobile_unsynced,
      R.drawable.sosh_icon_mon_reseau,
      R.drawable.sosh_icon_my_boutique,
      R.drawable.sosh_icon_network_elbedex,
      R.drawable.sosh_icon_package_services,
      R.drawable.sosh_icon_parental_control,
      R.drawable.sosh_icon_reload,
      R.drawable.sosh_icon_repair,
      R.drawable.sosh_icon_rio,
      R.drawable.sosh_icon_search,
      R.drawable.sosh_icon_settings,
      R.drawable.sosh_icon_shop,
      R.drawable.sosh_icon_sim,
      R.drawable.sosh_icon_sim_activate,
      R.drawable.sosh_icon_sim_change,
      R.drawable.sosh_icon_sim_change,
      R.drawable.sosh_icon_sim_inactive,
      R.drawable.sosh_icon_sim_inactive,
      R.drawable.sosh_icon_sleep,
      R.drawable.sosh_icon_mode_eco_on,
      R.drawable.sosh_icon_mode_eco_off,
      R.drawable.sosh_icon_track,
      R.drawable.sosh_icon_tv_multi_room,
      R.drawable.sosh_icon_user_unknown,
      R.drawable.sosh_icon_wifi_status_4l4,
      R.drawable.sosh_icon_wifi_off,
      R.drawable.sosh_icon_wifi_repetear,
      R.drawable.sosh_img_test_debit,
      R.drawable.sosh_img_options,
      R.drawable.sosh_img_geoloc_end,
      R.drawable.sosh_icon_assistance_djingo,
      R.drawable.sosh_icon_data_protection,
      R.drawable.sosh_icon_history,
      R.drawable.sosh_icon_message_instant,
      R.drawable.sosh_icon_messaging_unified,
      R.drawable.sosh_rating_star_empty,
      R.drawable.sosh_rating_star_full,
      R.drawable.sosh_icon_lock,
      R.drawable.sosh_icon_home,
      R.drawable.sosh_icon_notification_alert,
      R.drawable.sosh_icon_shop,
      R.drawable.sosh_icon_assistant,
      R.drawable.sosh_icon_avatar,
      R.drawable.sosh_helpme_home,
      R.drawable.sosh_icon_power,
      R.drawable.sosh_icon_wifi_status_4l4,
      R.drawable.sosh_icon_internet,
      R.drawable.sosh_icon_orange_trust_badge,
      R.drawable.sosh_icon_call,
      R.drawable.ob1_sosh_icon_success,
      R.drawable.ob1_sosh_icon_error,
      R.drawable.ob1_sosh_icon_alert,
      R.drawable.sosh_icon_add_button,
      R.drawable.sosh_icon_comments,
      R.drawable.sosh_icon_file_pdf,
      R.drawable.sosh_icon_story_play,
      R.drawable.sosh_icon_story_pause,
      R.drawable.sosh_icon_story_fermer,
      1208270849,
      66783232
   );
   /**
    * Must stay declared after soshIcons, because reading soshIcons by simple name in an
    * initializer above its declaration is an illegal forward reference. The three drawables are
    * the _d counterparts of sosh_icon_mon_reseau, sosh_img_test_debit and sosh_img_options, and
    * the trailing int is passed as is.
    */
   @NotNull
   public static final AppContext soshDarkIcons = AppContext.copyWith(
      soshIcons,
      R.drawable.sosh_icon_mon_reseau_d,
      R.drawable.sosh_img_test_debit_d,
      R.drawable.sosh_img_options_d,
      -134512641
   );
}
