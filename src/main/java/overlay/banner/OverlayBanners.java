/*
 * Holds one shared set of event records for overlay banners. Each record is built once when the
 * class loads and pairs a descriptive event name with an overlay code. The banners cover numbers
 * with no report, community or user verdicts of approved, telemarketing or malicious, directory
 * lookups, a reported phone, telemarketing or delivery ranges, and service start errors.
 */
package overlay.banner;

import event.EventRecord;

public final class OverlayBanners {
    /**
     * The fields are public static final, so every caller shares the same instances and none can
     * reassign them. Each constructor call passes the event name first and the code second.
     */
    public static final EventRecord noReportBanner = new EventRecord("overlay_banner_with_no_report_for_that_number_displayed", "overlay_001");
    public static final EventRecord approvedCommunityBanner = new EventRecord("overlay_banner_Approved_by_the_community_displayed", "overlay_002");
    public static final EventRecord telemarketingCommunityBanner = new EventRecord("overlay_banner_Telemarketing_by_the_community_displayed", "overlay_003");
    public static final EventRecord maliciousCommunityBanner = new EventRecord("overlay_banner_Malicious_by_the_community_displayed", "overlay_004");
    /**
     * The user verdict banners repeat the three community categories, with codes overlay_005 to
     * overlay_007.
     */
    public static final EventRecord approvedUserBanner = new EventRecord("overlay_banner_Approved_by_the_user_displayed", "overlay_005");
    public static final EventRecord telemarketingUserBanner = new EventRecord("overlay_banner_Telemarketing_by_the_user_displayed", "overlay_006");
    public static final EventRecord maliciousUserBanner = new EventRecord("overlay_banner_Malicious_by_the_user_displayed", "overlay_007");
    public static final EventRecord reverseDirectoryBanner = new EventRecord("overlay_banner_with_reverse_directory_displayed", "overlay_008");
    public static final EventRecord externalCallerIdBanner = new EventRecord("overlay_banner_with_caller_id_displayed_from_exchange_or_other_external_directory", "overlay_009");
    public static final EventRecord phoneReportedBanner = new EventRecord("overlay_banner_phone_reported", "overlay_010");
    public static final EventRecord rangeTelemarketingBanner = new EventRecord("overlay_banner_with_range_telemarketing", "overlay_012");
    public static final EventRecord rangeDeliveryBanner = new EventRecord("overlay_banner_with_range_delivery", "overlay_013");
    public static final EventRecord startServiceErrorBanner = new EventRecord("overlay_banner_start_service_error", "overlay_014");
    public static final EventRecord startServiceErrorRetryBanner = new EventRecord("overlay_banner_start_service_error", "overlay_015");
}
