/*
 * Shared base for the two temporary-url requests. It builds the request from the connection url
 * for a channel key, and its handler turns the server's reply into a (relative path, query
 * parameters) pair for the UrlCallback. The subclasses supply the name and the body, while the
 * handler stays final here. A message tagged "StringResponse" is passed to GetUrlStringResponse,
 * which reports it as an error, and a closed socket also ends in onUrlError. So the callback hears
 * either onUrlReady or onUrlError for these paths.
 */
package app.chat.request;

import android.text.TextUtils;
import android.util.Pair;

import app.common.Log2;
import app.conversation.SocketRequest;
import app.conversation.ServerRequest;
import app.messaging.callbacks.Account2;
import app.model.QueryParams;
import app.socket.ResponseHandler;
import urls.UrlCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for requests that get temporary urls for file transfers.
 *
 * @see GetUrlForUploadRequest
 * @see GetUrlForDownloadRequest
 */
public abstract class BaseGetUrlRequest extends SocketRequest<ServerRequest.ServerResponse, BaseGetUrlRequest> {
  /**
   * Receives either the url pair or an error message. GetUrlStringResponse reaches it through its
   * owner reference.
   */
  public final UrlCallback callback;

  public BaseGetUrlRequest(Account2 context, String channelKey, UrlCallback callback) {
    // The base request is built from the connection url that the account controller returns for
    // this channel key.
    super(context.accountsController.getConnectionUrl(channelKey));
    this.callback = callback;
  }

  @Override
  public final ResponseHandler<ServerRequest.ServerResponse, BaseGetUrlRequest> createHandler() {
    return new ResponseHandler<ServerRequest.ServerResponse, BaseGetUrlRequest>() {
      @Override
      public String getKey() {
        return ".ams.ms.BaseGenerateURL$Response";
      }

      @Override
      public ResponseHandler withMessage(String message) {
        // Switches to a string-response handler when the message is "StringResponse". Any other
        // message keeps this handler.
        ResponseHandler result = null;
        if (TextUtils.equals(message, "StringResponse")) {
          result = new GetUrlStringResponse(BaseGetUrlRequest.this);
        }
        return result != null ? result : this;
      }

      @Override
      public void onSocketClosed() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BaseGetUrlRequest.this.uniqueId);
        stringBuilder.append(": Request lost (socket closed) for get url.");
        String errorString = stringBuilder.toString();
        // The callback is told before the message is logged. With uniqueId abc, it gets "abc:
        // Request lost (socket closed) for get url.".
        callback.onUrlError(errorString);
        Log2.info("BaseGetUrlRequest", errorString);
      }

      @Override
      public boolean isResponseFor(ServerRequest.ServerResponse serverResponse) {
        Pair<String, QueryParams> responseBody = serverResponse.body;
        // A null relative path is reported as an error. Otherwise the whole pair, with signature
        // and expiry, goes to onUrlReady. Either way the reply counts as handled.
        if (responseBody.first == null) {
          callback.onUrlError("No relative path returned!!");
        } else {
          callback.onUrlReady(responseBody);
        }
        return true;
      }

      @Override
      public ServerRequest.ServerResponse parse(JSONObject jsonObject) throws JSONException {
        ServerRequest.ServerResponse serverResponse = new ServerRequest.ServerResponse(jsonObject);
        JSONObject jsonBody = jsonObject.getJSONObject("body");

        String relativePath = null;
        QueryParams queryParams = null;
        if (jsonBody != null) {
          relativePath = jsonBody.optString("relativePath");
          // getJSONObject throws JSONException when queryParams is missing, so parse fails rather
          // than yield a pair without parameters. optString gives empty strings for a missing
          // signature or expiry.
          JSONObject jsonQueryParams = jsonBody.getJSONObject("queryParams");
          queryParams = new QueryParams();
          queryParams.signature = jsonQueryParams.optString("temp_url_sig");
          queryParams.expires = jsonQueryParams.optString("temp_url_expires");
          // The url signature grants access to the file and is kept out of the log.
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("RELATIVE_PATH:");
          stringBuilder.append(relativePath);
          stringBuilder.append(" EXPIRE_TIME:");
          stringBuilder.append(queryParams.expires);
          Log2.info("cb.b", stringBuilder.toString());
        }
        // The response always gets a body (path, query parameters), even when its fields are empty.
        serverResponse.body = new Pair<>(relativePath, queryParams);
        return serverResponse;
      }
    };
  }
}
