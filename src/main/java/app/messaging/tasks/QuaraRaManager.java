/*
 * Static helpers for QuaraRa. They post a cancel request with the brand's bearer token, read
 * per-dialog metadata stored as JSON in preferences, look up string resources by name, and
 * broadcast a received event as a bundle. A single instance holding the preference store is
 * created in the static initializer, but every helper is static and fetches what it needs itself.
 */
package app.messaging.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import app.audio.BroadcastSender;
import app.broadcast2.AnalyticsConfig;
import app.broadcast2.Callback2;
import app.common.Log2;
import app.conversation2.QuaraRaMetadata;
import app.messaging.callbacks.SdkInstanceHolder;
import app.tracing.RequestType;
import app.errors.ErrorCode;
import api.errors.HttpDispatcher;
import request.HttpRequest;
import request.PostRequest;
import body.PusherBody;
import storage.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles QuaraRa cancel requests, stored metadata, string resources and broadcasts.
 */
public final class QuaraRaManager {
    /**
     * Created once in the static initializer, with the shared preference store attached before the
     * field is published.
     */
    public static final QuaraRaManager INSTANCE;
    public PreferenceStore storage;

    static {
        QuaraRaManager manager = new QuaraRaManager();
        manager.storage = PreferenceStore.getInstance();
        INSTANCE = manager;
    }

    /**
     * Builds a JSON body whose "action" field is the dialog id and posts it to the channel
     * partition with the brand's token as a bearer authorization header. The callback only logs: a
     * warning on an empty response, an error on failure. A JSONException while building the body
     * is printed and nothing is dispatched.
     */
    public static void sendCancelRequest(final String brandId, final String channelPartition,
                                         final String dialogId) {
        try {
            String jwt = SdkInstanceHolder.getInstance().state.accountsController.getToken(brandId);

            JSONObject payload = new JSONObject();
            payload.put("action", dialogId);

            HttpRequest request = new PostRequest(channelPartition, RequestType.HTTP_REQUEST);
            request.body = new PusherBody(payload);
            request.addHeader("authorization", "bearer " + jwt);
            // An error that arrives as null is ignored without logging.
            request.callback = new Callback2<String, Exception>() {
                        @Override
                        public void onSuccess(String response) {
                            if (TextUtils.isEmpty(response)) {
                                Log2.warn("QuaraRaManager", ErrorCode.ERR_00000158,
                                        "Received empty response from server for cancel quarara");
                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            if (error != null) {
                                Log2.errorWithCode("QuaraRaManager", ErrorCode.ERR_00000158,
                                        "Failed to send cancel QuaraRa request.", error);
                            }
                        }
                    };

            HttpDispatcher.dispatch(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored for this brand and dialog, or when the stored text
     * cannot be parsed as JSON.
     */
    public static QuaraRaMetadata loadMetadata( String brandId, String dialogId) {
        try {
            PreferenceStore storage = PreferenceStore.getInstance();
            // The prefix is joined directly to the dialog id, e.g. dialog "d1" gives key
            // "quarara_metadatad1"; the read is also scoped by brand.
            String key = "quarara_metadata" + dialogId;
            String jsonStr = PreferenceStore.getInstance().getString(key, brandId, null);

            if (jsonStr != null) {
                Log2.debug("QuaraRaManager", "QuaraRa manager metadataJson " + jsonStr);
                JSONObject json = new JSONObject(jsonStr);
                return new QuaraRaMetadata(json);
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringResource( String resourceName) {
        Context context = AnalyticsConfig.instance.context;
        String result = "";
        try {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when the app package has no string with that name. getString
            // then throws, the exception is logged, and the empty default set above is returned.
            int resourceId = resources.getIdentifier(resourceName, "string", packageName);
            result = context.getString(resourceId);
        } catch (Exception e) {
            Log2.error("QuaraRaManager", "Failed to string resource: " + resourceName, e);
        }
        return result;
    }

    public static String getQuaraRaString( String key) {
        // Key "title" reads the resource "quarara_title".
        return getStringResource("quarara_" + key);
    }

    /**
     * Sends a BROADCAST_QUARARA_RECEIVED bundle. "dialogId", the session state and the
     * collaboration state come from the metadata, while the dialogId argument is sent as
     * "mainDialogId".
     */
    public static void broadcastQuaraRaReceived( String brandId, String dialogId,
                                                  String agentId, QuaraRaMetadata metadata,
                                                  boolean newMessages, boolean isMainResolved) {
        Bundle bundle = new Bundle();
        bundle.putString("dialogId", metadata.dialogId);
        bundle.putString("brandId", brandId);
        bundle.putString("agentId", agentId);
        bundle.putString("sessionState", metadata.sessionState);
        bundle.putString("automaticMessageKey", metadata.toCollaborationState());
        bundle.putBoolean("newMessages", newMessages);
        bundle.putString("mainDialogId", dialogId);
        bundle.putBoolean("isMainDialogResolved", isMainResolved);

        BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_QUARARA_RECEIVED");
    }
}
