package app.audio;

import android.content.Context;
import android.text.TextUtils;

import com.evdedex.infra.model.PushMessage;

import org.json.JSONObject;

import java.util.Map;

import app.common.Log2;
import app.push.PushMessagePreferences;
import push.PushMessageType;

/**
 * Builds the chat's PushMessage from a received push (its data map) or from an entry of the pusher's pending
 * messages, and keeps it in PushMessagePreferences. The fields carry the names of PushMessage's; "type"
 * "proactive" marks an outbound message, "badge" the unread count.
 */
public final class PushMessageParser {

    private interface Fields {
        String get(String key);
    }

    private PushMessageParser() {
    }

    /** The message of a received push, or null when it carries no message. */
    public static PushMessage parse(final Context context, final Map data) {
        return build(key -> {
            final Object value = data.get(key);
            return value != null ? value.toString() : null;
        }, null);
    }

    /** The message of one pending (proactive) message of the brand, or null when it carries no message. */
    public static PushMessage parsePushMessage(final Context context, final String brandId, final JSONObject json) {
        return build(key -> json.has(key) && !json.isNull(key) ? json.optString(key) : null, brandId);
    }

    private static PushMessage build(final Fields fields, final String brandId) {
        final String text = fields.get("message");
        if (TextUtils.isEmpty(text)) {
            Log2.debug("PushMessageParser", "No message in the push, ignored");
            return null;
        }
        final PushMessage message = new PushMessage(brandId != null ? brandId : fields.get("brandId"), fields.get("from"), text);
        message.accountId = fields.get("accountId");
        message.title = fields.get("title");
        message.body = fields.get("body");
        message.conversationId = fields.get("conversationId");
        message.backendService = fields.get("backendService");
        message.collapseKey = fields.get("collapse_key");
        message.campaignId = fields.get("campaignId");
        final String id = fields.get("id") != null ? fields.get("id") : fields.get("google.message_id");
        if (id != null) {
            message.uniqueId = id;
        }
        message.messageType = "proactive".equalsIgnoreCase(fields.get("type")) ? PushMessageType.PROACTIVE : PushMessageType.REGULAR;
        message.badgeCount = toLong(fields.get("badge"), -1L).intValue();
        message.ttl = toLong(fields.get("ttl"), -1L);
        message.expiresAt = toLong(fields.get("expiresAt"), -1L);
        PushMessagePreferences.save(message);
        return message;
    }

    private static Long toLong(final String value, final long defaultValue) {
        try {
            return value != null ? Long.parseLong(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
