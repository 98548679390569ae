/*
 * Gives the string keys used for telemetry attributes, each stored in value. The first nine keys
 * follow the OpenTelemetry semantic-convention names, and the last six share an lp. prefix for
 * engagement and account identifiers.
 */
package app.tracing;

import org.jetbrains.annotations.NotNull;

public enum TelemetryAttribute {
    METHOD("http.request.method"),
    URL_FULL("url.full"),
    SERVICE_NAME("service.name"),
    TELEMETRY_SDK_VERSION("telemetry.sdk.version"),
    TELEMETRY_SDK_NAME("telemetry.sdk.name"),
    TELEMETRY_SDK_LANGUAGE("telemetry.sdk.language"),
    OS_VERSION("os.version"),
    OS_TYPE("os.type"),
    DEVICE_MODEL_IDENTIFIER("device.model.identifier"),
    LP_CAMPAIGN_ID("lp.engagement.campaignId"),
    LP_ENGAGEMENT_ID("lp.engagement.engagementId"),
    LP_CONTEXT_ID("lp.engagement.contextId"),
    LP_SESSION_ID("lp.engagement.sessionId"),
    LP_VISITOR_ID("lp.engagement.visitorId"),
    LP_ACCOUNT_ID("lp.account.id");

    @NotNull public final String value;

    TelemetryAttribute(String value) {
        this.value = value;
    }
}
