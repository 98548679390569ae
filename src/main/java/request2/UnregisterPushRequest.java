/*
 * Unregisters a device from the push service by reusing PushRequest.execute() with register fixed
 * to false, while overriding the body and the result handling. The body carries only the app id,
 * lpid and platform, plus a softDelete flag derived from scope and authType. Results differ from
 * registration: any non-empty response counts as success. A failure whose message contains "Token
 * not found" is also reported as success.
 */
package request2;

import android.text.TextUtils;
import android.util.SparseArray;

import app.broadcast2.AnalyticsScope;
import app.broadcast2.Callback2;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import app.common.Logger;

import auth.AuthType;

import app.errors.ErrorCode;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnregisterPushRequest extends PushRequest {
    /**
     * Read by buildJson() during execute(), so set it beforehand; null counts as not AGENT.
     */
    public AnalyticsScope scope;

    public UnregisterPushRequest(String url, String lpid, String appId, String platform, String authType, List<String> headers) {
        // pnToken and jwt are passed as null because this body never includes them, and false
        // selects the unregister request type.
        super(url, lpid, appId, null, null, platform, authType, headers, false);
    }

    @Override // request2.PushRequest
    public final JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", this.appId);
            json.put("lpid", this.lpid);
            json.put("platform", this.platform);
            boolean softDelete;
            if (this.scope == AnalyticsScope.AGENT) {
                String authType = this.authType;
                // softDelete is true only when scope is AGENT and authType is exactly "AUTH";
                // Objects.equals makes a null authType give false.
                softDelete = Objects.equals(authType, "AUTH");
            } else {
                softDelete = false;
            }
            json.put("softDelete", softDelete);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override // request2.PushRequest
    public final void handleError(Exception exception) {
        // Unlike the parent, a null exception reports nothing to the callback.
        if (exception != null) {
            Log2.warn("UnregisterPushRequest", "onError ", exception);
            if (this.callback != null) {
                String message = exception.getMessage();
                // The match is a case-sensitive substring check on the exception message, and a
                // null message never matches.
                if (message != null && message.contains("Token not found")) {
                    Log2.info("UnregisterPushRequest", "handleError: token not found on pusher. Return success");
                    this.callback.onSuccess(null);
                    return;
                }
                this.callback.onError(new Exception("Failed to unregister to pusher. response message = ", exception));
            }
        }
    }

    @Override // request2.PushRequest
    public final void handleResponse(String response) {
        // Any non-empty body means success and is not parsed. An empty body is logged and
        // reported to the callback as an error.
        if (!TextUtils.isEmpty(response)) {
            Logger logger = Log2.logger;
            StringLogHelper.logConcat("onSuccess ", response, "UnregisterPushRequest");
            Callback2<Void, Exception> listener = this.callback;
            if (listener != null) {
                listener.onSuccess(null);
                return;
            }
            return;
        }
        Logger logger = Log2.logger;
        Log2.error("UnregisterPushRequest", ErrorCode.ERR_0000004D, "Unregister pusher with empty response");
        if (this.callback != null) {
            this.callback.onError(new Exception("Unregister pusher with empty response"));
        }
    }
}
