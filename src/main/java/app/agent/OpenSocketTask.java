/*
 * Opens the messaging socket for one brand. execute reads the brand's URL, pinning keys, token and
 * client properties from the AccountsController. It registers the brand's AmsConnection state
 * listener with the SocketManager and gives that listener this task's callback and trace span. It
 * then posts a ConnectTask carrying the Authorization and Client-Properties headers onto the
 * socket handler's request queue. A brand with no connection fails at once; in every other path
 * the outcome reaches the callback through the state listener, not through execute.
 */
package app.agent;

import android.text.TextUtils;

import com.orange.mysosh.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.accounts.AccountsController;
import app.accounts.ConnectionsController;
import app.accounts.DeviceInfo;
import app.chat.ui.StringLogHelper;
import app.common.FlowType;
import app.common.Log2;
import app.conversation2.AmsConnection;
import app.conversation2.AmsTimings;
import app.db.sqlite.Strings4;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;
import app.socket.ConnectTask;
import app.socket.SocketHandler;
import app.socket.SocketManager;
import app.tracing.RequestType;
import app.tracing.TraceRegistry;
import app.tracing.TraceSpan;
import config.FeatureFlags;
import app.errors.ErrorCode;
import message.MessagePayload;

/**
 * Needs the brand id as a String in parameter; execute casts it directly, so a value of another
 * type throws ClassCastException.
 */
public final class OpenSocketTask extends BaseTask {

    /**
     * Supplies the URL, pinning keys and token for the brand, plus the DeviceInfo whose data
     * becomes the Client-Properties header.
     */
    public final AccountsController connectionCache;
    /**
     * Looked up by brand id to find the AmsConnection whose state listener is registered for the
     * socket URL.
     */
    public final ConnectionsController connectionRegistry;

    public OpenSocketTask(AccountsController connectionCache, ConnectionsController connectionRegistry) {
        this.connectionCache = connectionCache;
        this.connectionRegistry = connectionRegistry;
    }

    @Override
    public String getName() {
        return "OpenSocketTask";
    }

    @Override
    public void execute() {
        // Kept in a static AmsTimings field rather than on the task, so a later run overwrites the
        // mark.
        AmsTimings.openSocketStartTime = System.currentTimeMillis();

        String brandId = (String) parameter;
        String url = connectionCache.getConnectionUrl(brandId);
        List<String> pins = connectionCache.getCertificatePinningKeys(brandId);
        String accessToken = connectionCache.getToken(brandId);
        DeviceInfo clientProperties = this.connectionCache.connectionFactory;

        StringLogHelper.logConcat("Running open socket task. url = ", url, "OpenSocketTask");

        TraceSpan socketSpan = TraceRegistry.INSTANCE.createSpan(RequestType.UMS_OPEN_SOCKET);
        // A brand with no connection in connectionRegistry has no worker to hear the socket, so
        // the task fails at once.
        AmsConnection connection = connectionRegistry.getBrand(brandId);
        AmsConnection.ConnectionStateListener task;
        if (connection == null) {
            listener.onError(ErrorType.OPEN_SOCKET, ErrorCategory.SOCKET, new Exception("Open Socket - no connection for brand"));
            return;
        } else {
            Account2 account = connection.context;
            String connectionBrandId = connection.brandId;
            // The listener is registered under the URL resolved through the connection's own
            // Account2, while the payload below uses the URL from this task's cache; both are
            // looked up by brand id.
            String socketUrl = account.accountsController.getConnectionUrl(connectionBrandId);
            String registerMessage = Strings4.concat("Register socket for brand ", connectionBrandId, ", connectionUrl = ",
                    account.accountsController.getConnectionUrlForLogs(connectionBrandId));
            Log2.flow("AmsConnection", FlowType.LOGIN, registerMessage);
            SocketManager socketManager = SocketManager.getInstance();
            // The listener is registered before the ConnectTask is posted, so it is in place by
            // the time the socket starts reporting state for that URL.
            task = connection.stateListener;
            socketManager.addStateListener(socketUrl, task);
        }
        // This task's completion is handed to the worker. Past this point execute itself never
        // calls the listener.
        task.pendingCallback = this.listener;
        task.socketTask = socketSpan;

        MessagePayload connectionParams = new MessagePayload();
        HashMap<String,String> headers = new HashMap<>();
        connectionParams.headers = headers;
        connectionParams.connectionUrl = url;
        connectionParams.pinKeys = pins;
        // The header is "jwt " followed by the raw token, so a token abc gives jwt abc; a null
        // token prints as jwt null, because String.format renders null that way.
        headers.put("Authorization", String.format("jwt %1$s", accessToken));

        // add the co-browse feature to the client properties when voice and video calls are enabled
        if (FeatureFlags.getBoolean(R.bool.lp_enable_voice_video_call)) {
            try {
                // If the properties have no features array, getJSONArray throws, the JSONException
                // is logged and the header is still sent without CO_BROWSE.
                JSONArray features = clientProperties.getData().getJSONArray("features");
                boolean hasQuaraRa = false;
                // Scans for an existing entry so that repeated runs over the same properties don't
                // append CO_BROWSE a second time.
                for (int i = 0; i < features.length(); i++) {
                    if (features.getString(i).equals("CO_BROWSE")) {
                        hasQuaraRa = true;
                        break;
                    }
                }
                if (!hasQuaraRa) {
                    clientProperties.getData().getJSONArray("features").put("CO_BROWSE");
                }
            } catch (JSONException e) {
                Log2.errorWithException("ClientProperties", ErrorCode.ERR_0000008F,
                        "JSONException while adding properties to JSON Object.", e);
            }
        }
        // Serialised after the feature edit, so the header carries CO_BROWSE whenever it was added
        // above.
        String clientPropertiesJson = clientProperties.getData().toString();
        connectionParams.headers.put("Client-Properties", clientPropertiesJson);

        // Only the header names are logged, so the token and the property values stay out of the
        // log.
        Log2.debug("OpenSocketTask", "execute: connectionParams headers: " + connectionParams.headers.keySet());
        SocketManager socketManager = SocketManager.getInstance();
        // With an empty URL nothing is posted, and because the callback now sits on the state
        // listener, this task reports neither success nor error from here.
        if (TextUtils.isEmpty(connectionParams.connectionUrl)) {
            Log2.error("SocketManager", ErrorCode.ERR_00000047, "Can't connect to empty url");
        } else {
            Log2.info("SocketManager", "connecting to socket");
            // A null handler likewise posts nothing and leaves completion to the listener.
            SocketHandler socketHandler = socketManager.getOrCreateSocketHandler(connectionParams.connectionUrl);
            if (socketHandler != null) {
                // The connect runs from the handler's request queue, so execute returns before the
                // socket is open.
                socketHandler.requestQueue.post(new ConnectTask(socketHandler, connectionParams));
            }
        }
    }
}
