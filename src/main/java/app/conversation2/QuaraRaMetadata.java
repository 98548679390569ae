/*
 * Holds collaboration-call metadata parsed from a JSON object and offers three views of it. These
 * are a collaboration state name derived from the notification key, a JSON copy, and whether the
 * call counts as active. Fields start as null, or 0.0 for expires, and keep that value for any key
 * absent from the input.
 */
package app.conversation2;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Log2;

public final class QuaraRaMetadata {

    public String callLink;
    public String serviceId;
    public double expires;
    public String sessionState;
    public String dialogId;
    public String mode;
    public String notificationKey;

    public QuaraRaMetadata(JSONObject jo) {
        // Each key is read only when it is present. A JSONException from a value that can't be
        // read as the requested type is printed. It also skips every key after that one, leaving
        // those fields unset.
        try {
            if (jo.has("dialogId")) {
                dialogId = jo.getString("dialogId");
            }
            if (jo.has("expires")) {
                expires = jo.getDouble("expires");
            }
            if (jo.has("sessionState")) {
                sessionState = jo.getString("sessionState");
            }
            if (jo.has("serviceId")) {
                serviceId = jo.getString("serviceId");
            }
            if (jo.has("mode")) {
                mode = jo.getString("mode");
            }
            if (jo.has("notificationKey")) {
                notificationKey = jo.getString("notificationKey");
            }
            if (jo.has("callLink")) {
                callLink = jo.getString("callLink");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each known notification key to a COLLABORATION_CALL_ name. An unknown or null key gives
     * null.
     */
    public final String toCollaborationState() {
        if ("invited".equals(notificationKey)) {
            return "COLLABORATION_CALL_INVITED";
        } else if ("accepted".equals(notificationKey)) {
            return "COLLABORATION_CALL_ACCEPTED";
        } else if ("declined".equals(notificationKey)) {
            return "COLLABORATION_CALL_DECLINED";
        } else if ("ended".equals(notificationKey)) {
            return "COLLABORATION_CALL_ENDED";
        } else if ("ended_by_consumer".equals(notificationKey)) {
            return "COLLABORATION_CALL_ENDED_BY_CONSUMER";
        } else if ("ended_by_agent".equals(notificationKey)) {
            return "COLLABORATION_CALL_ENDED_BY_AGENT";
        } else if ("timeout".equals(notificationKey)) {
            return "COLLABORATION_CALL_TIMEOUT";
        } else if ("not_joined".equals(notificationKey)) {
            return "COLLABORATION_CALL_NOT_JOINED";
        } else if ("joined".equals(notificationKey)) {
            return "COLLABORATION_CALL_JOINED";
        } else if ("cancel_invitation".equals(notificationKey)) {
            return "COLLABORATION_CALL_CANCEL_INVITATION";
        } else {
            return "consumer_left".equals(notificationKey) ? "COLLABORATION_CALL_CONSUMER_LEFT" : null;
        }
    }

    /**
     * org.json's put removes a key whose value is null, so unset string fields are left out. A NaN
     * or infinite expires makes put throw, and the method then returns null.
     */
    public final JSONObject toJson() {
        try {
            JSONObject _jo = new JSONObject();
            _jo.put("serviceId", serviceId);
            _jo.put("expires", expires);
            _jo.put("sessionState", sessionState);
            _jo.put("dialogId", dialogId);
            _jo.put("mode", mode);
            _jo.put("notificationKey", notificationKey);
            _jo.put("callLink", callLink);
            return _jo;
        } catch (JSONException e) {
            Log2.error(QuaraRaMetadata.class.getSimpleName(), "getJsonString: error parsing quick reply json", e);
            return null;
        }
    }

    /**
     * Returns true in three cases: key joined or accepted with session ACCEPTED, key invited with
     * session INVITED, or key consumer_left with session ACCEPTED. For example, accepted with
     * INVITED gives false, while invited with INVITED gives true.
     */
    public final boolean isCallActive() {
        // && binds tighter than ||, so this branch runs unless the key is joined or accepted and
        // the session is ACCEPTED.
        if (!"joined".equals(notificationKey) && !"accepted".equals(notificationKey) || !"ACCEPTED".equals(sessionState)) {
            if ("invited".equals(notificationKey) && "INVITED".equals(sessionState)) {
                return true;
            } else {
                return "consumer_left".equals(notificationKey) && "ACCEPTED".equals(sessionState);
            }
        } else {
            return true;
        }
    }
}
