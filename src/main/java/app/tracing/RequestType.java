/*
 * Names each traced SDK step or outgoing request for the tracing code, and gives it a fixed string
 * label in value. Only the constants listed here can exist, and each label differs from every
 * other one.
 */
package app.tracing;

import org.jetbrains.annotations.NotNull;

public enum RequestType {
    /**
     * The only constant not named after a request or SDK action; its label is notTracking.
     */
    NOT_TRACKING("notTracking"),
    INIT_SDK("initializeSdk"),
    SHOW_CONV("showConversation"),
    SHOW_CONV_BG_FG("showConversationBackgroundToForeground"),
    ENABLE_OFFLINE_MESSAGING("enableOfflineMessagingForConsumer"),
    RECONNECT_AFTER_TOKEN_EXPIRED("reconnectAfterTokenExpired"),
    RECONNECT_AFTER_NETWORK_STATUS_CHANGED("reconnectAfterNetworkStatusChanged"),
    VALIDATE_TOKEN("validateToken"),
    AUTHENTICATION_ANONYMOUS_FLOW("authenticationAnonymousFlow"),
    AUTHENTICATION_AUTHED_FLOW("authenticationAuthenticatedFlow"),
    AUTHENTICATION_NON_AUTHED_FLOW("authenticationNonAuthFlow"),
    AUTHENTICATION_SIGNUP_FLOW("authenticationSignUpFlow"),
    AUTHENTICATION_STEP_UP_FLOW("authenticationStepUpFlow"),
    AUTHENTICATION_CODE_PKCE_FLOW("authenticationCodePKCEFlow"),
    /**
     * The constants below are grouped by the prefix they share, such as INCA, PUSHER, UMS, SHARK,
     * ACCDN and CSDS, and each label keeps that prefix in the same letter case as the constant
     * name.
     */
    HTTP_REQUEST("httpRequest"),
    PERFORM_AUTH_WITH_BODY_REQ("performAuthWithBodyRequest"),
    PERFORM_AUTH_WITHOUT_BODY_REQ("performAuthWithoutBodyRequest"),
    GET_JWKS_KEY_REQ("getJWKSKeyRequest"),
    TRACE_REQ("traceRequest"),
    INCA_CONV_LIST_REQ("INCAConversationListRequest"),
    INCA_HANDLE_CONV_LIST_RES("INCAHandleConversationListResponse"),
    INCA_GET_CONV_MESSAGES_REQ("INCAGetConversationMessagesRequest"),
    INCA_HANDLE_CONV_MESSAGES_RES("INCAHandleConversationMessagesResponse"),
    PUSHER_REGISTER_REQ("pusherRegisterRequest"),
    PUSHER_READ_ACK_REQ("pusherReadAcknowledgementRequest"),
    PUSHER_CLEAR_BADGE_COUNT_REQ("pusherClearBadgeCountRequest"),
    PUSHER_IS_REGISTER_REQ("pusherIsRegisteredRequest"),
    PUSHER_UNREGISTER_REQ("pusherUnregisterRequest"),
    PUSHER_UNREAD_MSG_COUNT_REQ("pusherUnreadMessageCountRequest"),
    /**
     * A separate constant with its own V2 label, so traces can tell it apart from
     * PUSHER_UNREAD_MSG_COUNT_REQ.
     */
    PUSHER_UNREAD_MSG_COUNT_REQ_V2("pusherUnreadMessageCountRequestV2"),
    PUSHER_GET_PENDING_PROACTIVE_MESSAGES_REQ("pusherGetPendingProactiveMsgRequest"),
    PUSHER_DELETE_PENDING_PROACTIVE_MESSAGES_REQ("pusherDeletePendingProactiveMsgRequest"),
    UMS_GET_CLOCK_REQ("UMSGetClockRequest"),
    UMS_GET_USER_PROFILE_REQ("UMSGetUserProfileRequest"),
    UMS_REQUEST_CONV_REQ("UMSRequestConversationRequest"),
    UMS_UNREAD_MSG_REQ("UMSUnreadMessageCountRequest"),
    UMS_GET_CONV_LIST("UMSGetConversationList"),
    UMS_GET_CONV_MESSAGES("UMSGetConversationMessages"),
    UMS_OPEN_SOCKET("UMSOpenSocket"),
    UMS_OPEN_EXISTING_SOCKET("UMSOpenExistingSocket"),
    UMS_GET_OPEN_CONVERSATIONS("UMSGetOpenConversations"),
    SHARK_SEND_SDE_REQ("sharkSendSDERequest"),
    SHARK_GET_ENGAGEMENT_REQ("sharkGetEngagementRequest"),
    ACCDN_SETTINGS_REQ("ACCDNSettingsRequest"),
    ACCDN_CONNECTORS_REQ("ACCDNConnectorsRequest"),
    ACCDN_ENGAGEMENT_REQ("ACCDNEngagementRequest"),
    ACCDN_USER_DETAILS_REQ("ACCDNUserDetailsRequest"),
    ACCDN_WINDOW_CONFIG_REQ("ACCDNWindowConfigurationRequest"),
    LPCDN_SETTINGS_REQ("LPCDNSettingsRequest"),
    CSDS_DOMAINS_REQ("CSDSDomainsRequest"),
    LP_TAG_REQ("LPTagRequest"),
    DOWNLOAD_FILE_REQ("downloadFileRequest"),
    UPLOAD_FILE_REQ("uploadFileRequest"),
    GENERATE_FILE_SHARING_DOWNLOAD_URL_REQ("generateFileSharingDownloadURLRequest"),
    GENERATE_AUDIO("generateAudio"),
    GENERATE_FILE("generateFile"),
    GENERATE_PHOTO("generatePhoto"),
    LOGOUT("logout"),
    CLEAR_HISTORY("clearHistory"),
    MASKING_LOCAL_MESSAGES_FROM_INCA("maskingUpdateLocalMessagesFromINCA"),
    /**
     * Not the same constant as CSDS_DOMAINS_REQ, and each has its own label.
     */
    CSDS_DOMAINS_CHANGED("CSDSDomainsChanged");

    /**
     * Set once by the constructor and never reassigned, so the label of a constant cannot change
     * at runtime.
     */
    @NotNull public final String value;

    RequestType(String value) {
        this.value = value;
    }
}
