package app.theme2;

import com.orange.mysosh.R;

import org.jetbrains.annotations.NotNull;

/**
 * The theme's set of drawable ids (LocalAppDrawable), one final field per slot, set once in the
 * constructor in the order the icon tables pass them (themes.ThemeIconResources,
 * app.resources2.SoshIconResources). The trailing ints of the constructor and of copyWith are the
 * default-argument masks of those calls; every slot is passed there, so no slot falls back.
 */
public final class AppContext {
    public final int addButtonIcon;
    public final int aeroplaneIcon;
    public final int antispamIcon;
    public final int appsIcon;
    public final int assistanceIcon;
    public final int assistanceMobileIcon;
    public final int assistantIcon;
    public final int balanceSaveIcon;
    public final int billsEuroIcon;
    public final int changeTvSetTopBoxIcon;
    public final int callCenterIcon;
    public final int clockIcon;
    public final int copyIcon;
    public final int orangeLogo;
    public final int soshLogo;
    public final int dataTrafficIcon;
    public final int deviceTvIcon;
    public final int deviceSmartphoneIcon;
    public final int gaugeMonReseauIcon;
    public final int guideInfoIcon;
    public final int editIcon;
    public final int carrouselPauseIcon;
    public final int carrouselPlayIcon;
    public final int aboutIcon;
    public final int lockOpenIcon;
    public final int elbedexIcon;
    public final int linkIcon;
    public final int messageInfoIcon;
    public final int mobileAndSimIcon;
    public final int mobilePortabilityIcon;
    public final int mobileStolenIcon;
    public final int mobileUnsyncedIcon;
    public final int monReseauIcon;
    public final int myBoutiqueIcon;
    public final int networkElbedexIcon;
    public final int packageServicesIcon;
    public final int usageControlsIcon;
    public final int iconReload;
    public final int repairIcon;
    public final int rioIcon;
    public final int searchIcon;
    public final int settingsIcon;
    public final int shopIcon;
    public final int simIcon;
    public final int simActivateIcon;
    public final int simChangeIcon;
    public final int simEChangeIcon;
    public final int simEInactiveIcon;
    public final int simInactiveIcon;
    public final int sleepIcon;
    public final int modeEcoOnIcon;
    public final int modeEcoOffIcon;
    public final int ordersIcon;
    public final int tvMultiRoomIcon;
    public final int userUnknownIcon;
    public final int wifiStatus4l4Icon;
    public final int wifiOffIcon;
    public final int wifiRepetearIcon;
    public final int testDebitImage;
    public final int optionsImage;
    public final int geolocEndImage;
    public final int iconDefault;
    public final int iconPersonalData;
    public final int iconHistory;
    public final int messageInstantIcon;
    public final int iconMessaging;
    public final int starUnselected;
    public final int starSelected;
    public final int lockIcon;
    public final int homeIcon;
    public final int notificationAlertIcon;
    public final int headerShop;
    public final int assistantIcon2;
    public final int avatarIcon;
    public final int helpIcon;
    public final int powerIcon;
    public final int wifiStatus4l4Icon2;
    public final int internetIcon;
    public final int trustBadgeIcon;
    public final int callIcon;
    public final int successIcon;
    public final int errorIcon;
    public final int alertIcon;
    public final int addButtonIcon2;
    public final int commentsIcon;
    public final int filePdfIcon;
    public final int storyPlayIcon;
    public final int storyPauseIcon;
    public final int closeIcon;
    // The Wi-Fi extender install set: the same drawables in every theme.
    public final int addIcon;
    public final int ethernetPositioningImage;
    public final int extenderImage;
    public final int fenraRaInProgress;
    public final int fenraRaOk;
    public final int homeIllustration;
    public final int icon;
    public final int image;
    public final int impossiblePositionImage;
    public final int infoIcon;
    public final int knownDevicesIcon;
    public final int koIcon;
    public final int newDeviceIcon;
    public final int noIcon;
    public final int okIcon;
    public final int optimalPositionImage;
    public final int packContentImage;
    public final int positionKoIcon;
    public final int possiblePositionImage;
    public final int pushButtonIllustration;
    public final int pushButtonStep1Icon;
    public final int pushButtonStep2Icon;
    public final int switchOnEthernetImage;
    public final int switchOnIcon;
    public final int switchOnWifiImage;
    public final int wifiSwitchOnImage;
    public final int wiringConsoleImage;
    public final int wiringEthernetImage;
    public final int wiringWallImage;
    public final int wiringWallStep1Image;
    public final int wiringWallStep2Image;
    public final int wiringWifiImage;
    public final int yesIcon;
    public final int testInProgressAnimation;

    public AppContext(int addButtonIcon,
            int aeroplaneIcon,
            int antispamIcon,
            int appsIcon,
            int assistanceIcon,
            int assistanceMobileIcon,
            int assistantIcon,
            int balanceSaveIcon,
            int billsEuroIcon,
            int changeTvSetTopBoxIcon,
            int callCenterIcon,
            int clockIcon,
            int copyIcon,
            int orangeLogo,
            int soshLogo,
            int dataTrafficIcon,
            int deviceTvIcon,
            int deviceSmartphoneIcon,
            int gaugeMonReseauIcon,
            int guideInfoIcon,
            int editIcon,
            int carrouselPauseIcon,
            int carrouselPlayIcon,
            int aboutIcon,
            int lockOpenIcon,
            int elbedexIcon,
            int linkIcon,
            int messageInfoIcon,
            int mobileAndSimIcon,
            int mobilePortabilityIcon,
            int mobileStolenIcon,
            int mobileUnsyncedIcon,
            int monReseauIcon,
            int myBoutiqueIcon,
            int networkElbedexIcon,
            int packageServicesIcon,
            int usageControlsIcon,
            int iconReload,
            int repairIcon,
            int rioIcon,
            int searchIcon,
            int settingsIcon,
            int shopIcon,
            int simIcon,
            int simActivateIcon,
            int simChangeIcon,
            int simEChangeIcon,
            int simEInactiveIcon,
            int simInactiveIcon,
            int sleepIcon,
            int modeEcoOnIcon,
            int modeEcoOffIcon,
            int ordersIcon,
            int tvMultiRoomIcon,
            int userUnknownIcon,
            int wifiStatus4l4Icon,
            int wifiOffIcon,
            int wifiRepetearIcon,
            int testDebitImage,
            int optionsImage,
            int geolocEndImage,
            int iconDefault,
            int iconPersonalData,
            int iconHistory,
            int messageInstantIcon,
            int iconMessaging,
            int starUnselected,
            int starSelected,
            int lockIcon,
            int homeIcon,
            int notificationAlertIcon,
            int headerShop,
            int assistantIcon2,
            int avatarIcon,
            int helpIcon,
            int powerIcon,
            int wifiStatus4l4Icon2,
            int internetIcon,
            int trustBadgeIcon,
            int callIcon,
            int successIcon,
            int errorIcon,
            int alertIcon,
            int addButtonIcon2,
            int commentsIcon,
            int filePdfIcon,
            int storyPlayIcon,
            int storyPauseIcon,
            int closeIcon,
            int mask0, int mask1) {
        this.addButtonIcon = addButtonIcon;
        this.aeroplaneIcon = aeroplaneIcon;
        this.antispamIcon = antispamIcon;
        this.appsIcon = appsIcon;
        this.assistanceIcon = assistanceIcon;
        this.assistanceMobileIcon = assistanceMobileIcon;
        this.assistantIcon = assistantIcon;
        this.balanceSaveIcon = balanceSaveIcon;
        this.billsEuroIcon = billsEuroIcon;
        this.changeTvSetTopBoxIcon = changeTvSetTopBoxIcon;
        this.callCenterIcon = callCenterIcon;
        this.clockIcon = clockIcon;
        this.copyIcon = copyIcon;
        this.orangeLogo = orangeLogo;
        this.soshLogo = soshLogo;
        this.dataTrafficIcon = dataTrafficIcon;
        this.deviceTvIcon = deviceTvIcon;
        this.deviceSmartphoneIcon = deviceSmartphoneIcon;
        this.gaugeMonReseauIcon = gaugeMonReseauIcon;
        this.guideInfoIcon = guideInfoIcon;
        this.editIcon = editIcon;
        this.carrouselPauseIcon = carrouselPauseIcon;
        this.carrouselPlayIcon = carrouselPlayIcon;
        this.aboutIcon = aboutIcon;
        this.lockOpenIcon = lockOpenIcon;
        this.elbedexIcon = elbedexIcon;
        this.linkIcon = linkIcon;
        this.messageInfoIcon = messageInfoIcon;
        this.mobileAndSimIcon = mobileAndSimIcon;
        this.mobilePortabilityIcon = mobilePortabilityIcon;
        this.mobileStolenIcon = mobileStolenIcon;
        this.mobileUnsyncedIcon = mobileUnsyncedIcon;
        this.monReseauIcon = monReseauIcon;
        this.myBoutiqueIcon = myBoutiqueIcon;
        this.networkElbedexIcon = networkElbedexIcon;
        this.packageServicesIcon = packageServicesIcon;
        this.usageControlsIcon = usageControlsIcon;
        this.iconReload = iconReload;
        this.repairIcon = repairIcon;
        this.rioIcon = rioIcon;
        this.searchIcon = searchIcon;
        this.settingsIcon = settingsIcon;
        this.shopIcon = shopIcon;
        this.simIcon = simIcon;
        this.simActivateIcon = simActivateIcon;
        this.simChangeIcon = simChangeIcon;
        this.simEChangeIcon = simEChangeIcon;
        this.simEInactiveIcon = simEInactiveIcon;
        this.simInactiveIcon = simInactiveIcon;
        this.sleepIcon = sleepIcon;
        this.modeEcoOnIcon = modeEcoOnIcon;
        this.modeEcoOffIcon = modeEcoOffIcon;
        this.ordersIcon = ordersIcon;
        this.tvMultiRoomIcon = tvMultiRoomIcon;
        this.userUnknownIcon = userUnknownIcon;
        this.wifiStatus4l4Icon = wifiStatus4l4Icon;
        this.wifiOffIcon = wifiOffIcon;
        this.wifiRepetearIcon = wifiRepetearIcon;
        this.testDebitImage = testDebitImage;
        this.optionsImage = optionsImage;
        this.geolocEndImage = geolocEndImage;
        this.iconDefault = iconDefault;
        this.iconPersonalData = iconPersonalData;
        this.iconHistory = iconHistory;
        this.messageInstantIcon = messageInstantIcon;
        this.iconMessaging = iconMessaging;
        this.starUnselected = starUnselected;
        this.starSelected = starSelected;
        this.lockIcon = lockIcon;
        this.homeIcon = homeIcon;
        this.notificationAlertIcon = notificationAlertIcon;
        this.headerShop = headerShop;
        this.assistantIcon2 = assistantIcon2;
        this.avatarIcon = avatarIcon;
        this.helpIcon = helpIcon;
        this.powerIcon = powerIcon;
        this.wifiStatus4l4Icon2 = wifiStatus4l4Icon2;
        this.internetIcon = internetIcon;
        this.trustBadgeIcon = trustBadgeIcon;
        this.callIcon = callIcon;
        this.successIcon = successIcon;
        this.errorIcon = errorIcon;
        this.alertIcon = alertIcon;
        this.addButtonIcon2 = addButtonIcon2;
        this.commentsIcon = commentsIcon;
        this.filePdfIcon = filePdfIcon;
        this.storyPlayIcon = storyPlayIcon;
        this.storyPauseIcon = storyPauseIcon;
        this.closeIcon = closeIcon;
        this.addIcon = R.drawable.wifi_extender_add_icon;
        this.ethernetPositioningImage = R.drawable.wifi_extender_ethernet_positioning_image;
        this.extenderImage = R.drawable.wifi_extender_extender_image;
        this.fenraRaInProgress = R.drawable.wifi_extender_fenra_ra_in_progress;
        this.fenraRaOk = R.drawable.wifi_extender_fenra_ra_ok;
        this.homeIllustration = R.drawable.wifi_extender_home_illustration;
        this.icon = R.drawable.wifi_extender_icon;
        this.image = R.drawable.wifi_extender_image;
        this.impossiblePositionImage = R.drawable.wifi_extender_impossible_position_image;
        this.infoIcon = R.drawable.wifi_extender_info_icon;
        this.knownDevicesIcon = R.drawable.wifi_extender_known_devices_icon;
        this.koIcon = R.drawable.wifi_extender_ko_icon;
        this.newDeviceIcon = R.drawable.wifi_extender_new_device_icon;
        this.noIcon = R.drawable.wifi_extender_no_icon;
        this.okIcon = R.drawable.wifi_extender_ok_icon;
        this.optimalPositionImage = R.drawable.wifi_extender_optimal_position_image;
        this.packContentImage = R.drawable.wifi_extender_pack_content_image;
        this.positionKoIcon = R.drawable.wifi_extender_position_ko_icon;
        this.possiblePositionImage = R.drawable.wifi_extender_possible_position_image;
        this.pushButtonIllustration = R.drawable.wifi_extender_push_button_illustration;
        this.pushButtonStep1Icon = R.drawable.wifi_extender_push_button_step1_icon;
        this.pushButtonStep2Icon = R.drawable.wifi_extender_push_button_step2_icon;
        this.switchOnEthernetImage = R.drawable.wifi_extender_switch_on_ethernet_image;
        this.switchOnIcon = R.drawable.wifi_extender_switch_on_icon;
        this.switchOnWifiImage = R.drawable.wifi_extender_switch_on_wifi_image;
        this.wifiSwitchOnImage = R.drawable.wifi_extender_wifi_switch_on_image;
        this.wiringConsoleImage = R.drawable.wifi_extender_wiring_console_image;
        this.wiringEthernetImage = R.drawable.wifi_extender_wiring_ethernet_image;
        this.wiringWallImage = R.drawable.wifi_extender_wiring_wall_image;
        this.wiringWallStep1Image = R.drawable.wifi_extender_wiring_wall_step1_image;
        this.wiringWallStep2Image = R.drawable.wifi_extender_wiring_wall_step2_image;
        this.wiringWifiImage = R.drawable.wifi_extender_wiring_wifi_image;
        this.yesIcon = R.drawable.wifi_extender_yes_icon;
        this.testInProgressAnimation = R.raw.wifi_extender_test_in_progress;
    }

    /**
     * The dark set: a copy of base with the network, speed-test and options drawables replaced
     * by their dark variants.
     */
    @NotNull
    public static AppContext copyWith(@NotNull AppContext base, int monReseauIcon, int testDebitImage, int optionsImage, int mask) {
        return new AppContext(
                base.addButtonIcon, base.aeroplaneIcon, base.antispamIcon, base.appsIcon,
                base.assistanceIcon, base.assistanceMobileIcon, base.assistantIcon, base.balanceSaveIcon,
                base.billsEuroIcon, base.changeTvSetTopBoxIcon, base.callCenterIcon, base.clockIcon,
                base.copyIcon, base.orangeLogo, base.soshLogo, base.dataTrafficIcon, base.deviceTvIcon,
                base.deviceSmartphoneIcon, base.gaugeMonReseauIcon, base.guideInfoIcon, base.editIcon,
                base.carrouselPauseIcon, base.carrouselPlayIcon, base.aboutIcon, base.lockOpenIcon,
                base.elbedexIcon, base.linkIcon, base.messageInfoIcon, base.mobileAndSimIcon,
                base.mobilePortabilityIcon, base.mobileStolenIcon, base.mobileUnsyncedIcon, monReseauIcon,
                base.myBoutiqueIcon, base.networkElbedexIcon, base.packageServicesIcon,
                base.usageControlsIcon, base.iconReload, base.repairIcon, base.rioIcon, base.searchIcon,
                base.settingsIcon, base.shopIcon, base.simIcon, base.simActivateIcon, base.simChangeIcon,
                base.simEChangeIcon, base.simEInactiveIcon, base.simInactiveIcon, base.sleepIcon,
                base.modeEcoOnIcon, base.modeEcoOffIcon, base.ordersIcon, base.tvMultiRoomIcon,
                base.userUnknownIcon, base.wifiStatus4l4Icon, base.wifiOffIcon, base.wifiRepetearIcon,
                testDebitImage, optionsImage, base.geolocEndImage, base.iconDefault, base.iconPersonalData,
                base.iconHistory, base.messageInstantIcon, base.iconMessaging, base.starUnselected,
                base.starSelected, base.lockIcon, base.homeIcon, base.notificationAlertIcon, base.headerShop,
                base.assistantIcon2, base.avatarIcon, base.helpIcon, base.powerIcon, base.wifiStatus4l4Icon2,
                base.internetIcon, base.trustBadgeIcon, base.callIcon, base.successIcon, base.errorIcon,
                base.alertIcon, base.addButtonIcon2, base.commentsIcon, base.filePdfIcon, base.storyPlayIcon,
                base.storyPauseIcon, base.closeIcon, 0, 0);
    }
}
