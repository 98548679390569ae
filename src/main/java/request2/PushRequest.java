/*
 * Registers or unregisters a device with a push service by POSTing a JSON body, and reports the
 * outcome to an optional Callback2<Void, Exception>. execute() calls buildJson(), wraps the result
 * in a PusherBody and routes the HTTP result to handleResponse() or handleError(). All three are
 * overridable, so UnregisterPushRequest changes the body and the result handling while reusing
 * execute(). callback is the only mutable field and may be set after construction; while it is
 * null, results are dropped after any logging.
 */
package request2;

import android.text.TextUtils;

import api.errors.HttpDispatcher;

import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.common.Log2;
import app.common.Logger;
import app.tracing.RequestType;

import body.PusherBody;

import request.PostRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRequest implements Task2 {
    public final String appId;
    public final String authType;
    public Callback2<Void, Exception> callback;
    public final List<String> headers;
    public final String jwt;
    public final String lpid;
    public final String platform;
    public final String pnToken;
    /**
     * register only selects the request type; the body and URL are the same either way.
     */
    public final boolean register;
    public final String url;

    public PushRequest(String url, String lpid, String appId, String pnToken, String jwt, String platform, String authType, List<String> headers, boolean register) {
        this.url = url;
        this.pnToken = pnToken;
        this.lpid = lpid;
        this.appId = appId;
        this.jwt = jwt;
        this.platform = platform;
        this.authType = authType;
        this.headers = headers;
        this.register = register;
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out of the body.
     * If a JSONException is thrown, filling stops and the partly built object is still returned.
     */
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", this.appId);
            json.put("lpid", this.lpid);
            json.put("platform", this.platform);
            json.put("pnToken", this.pnToken);
            json.put("deviceId", "12345678");
            json.put("jwt", this.jwt);
            json.put("authType", this.authType);
            json.put("outboundMessagingSupport", true);
            json.put("outboundMessagingRichContent", true);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * A null exception still reports an error, with a generic message. A non-null one is logged
     * and wrapped as the cause of the reported error. Nothing reaches the caller when callback is
     * null.
     */
    public void handleError(Exception exception) {
        if (exception != null) {
            Log2.warn("PushRequest", "onError ", exception);
            Callback2<Void, Exception> listener = this.callback;
            if (listener != null) {
                listener.onError(new Exception("Failed to register to pusher. response message = ", exception));
                return;
            }
            return;
        }
        Callback2<Void, Exception> listener = this.callback;
        if (listener != null) {
            listener.onError(new Exception("Failed to register to pusher."));
        }
    }

    /**
     * Success requires a JSON body with a non-empty pnToken. Otherwise the error message is, in
     * this order: the body's message field, a text quoting the whole body, the raw body itself
     * when it is not JSON, or "Empty response!" for null or empty input. For example,
     * {"message":"bad"} leads to handleError with the message "bad".
     */
    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (!TextUtils.isEmpty(json.optString("pnToken"))) {
                    Logger logger = Log2.logger;
                    Log2.info("PushRequest", "onSuccess " + response);
                    Callback2<Void, Exception> listener = this.callback;
                    if (listener != null) {
                        listener.onSuccess(null);
                        return;
                    }
                    return;
                }
                String message = json.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    handleError(new Exception(message));
                    return;
                }
                handleError(new Exception("Empty register pusher response " + response));
            } catch (JSONException e) {
                handleError(new Exception(response));
            }
        } else {
            handleError(new Exception("Empty response!"));
        }
    }

    @Override
    public final void execute() {
        JSONObject json = buildJson();
        // The request type is the only part that depends on register.
        PostRequest postRequest = new PostRequest(this.url, this.register ? RequestType.PUSHER_REGISTER_REQ : RequestType.PUSHER_UNREGISTER_REQ);
        PusherBody body = new PusherBody(json);
        postRequest.body = body;
        postRequest.pinningKeys = this.headers;
        Logger logger = Log2.logger;
        Log2.debug("PushRequest", "Pusher url " + this.url);
        // The request JSON carries the jwt, so it is masked before logging
        Log2.info("PushRequest", "pusherJson " + Log2.mask(json.toString()));
        Log2.info("PushRequest", "pusherJson body " + Log2.mask(body.toString()));
        // The anonymous callback calls through PushRequest.this, so a subclass's overridden
        // handleError and handleResponse are the ones that run.
        postRequest.callback = new Callback2() {
            @Override // app.broadcast2.Callback2
            public void onError(Throwable th) {
                PushRequest.this.handleError((Exception) th);
            }

            @Override // app.broadcast2.Callback2
            public void onSuccess(Object o) {
                PushRequest.this.handleResponse((String) o);
            }
        };
        HttpDispatcher.dispatch(postRequest);
    }
}
