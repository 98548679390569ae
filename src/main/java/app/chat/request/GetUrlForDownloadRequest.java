/*
 * Requests a temporary download url for a file id, and the base class routes the reply to the
 * callback.
 */
package app.chat.request;

import app.conversation.GenerateDownloadUrlRequest;
import urls.UrlCallback;
import app.messaging.callbacks.Account2;

/**
 * Get a temporary url in order to download a file.
 */
public final class GetUrlForDownloadRequest extends BaseGetUrlRequest {

  /**
   * Sent as the request's relativePath. Set it before getBody runs.
   */
  public String fileId;

  public GetUrlForDownloadRequest(Account2 context, String channelKey, UrlCallback callback) {
    super(context, channelKey, callback);
  }

  @Override
  public String getName() {
    return "GetUrlForDownloadRequest";
  }

  @Override
  public String getBody() {
    GenerateDownloadUrlRequest r = new GenerateDownloadUrlRequest();
    r.relativePath = fileId;
    return r.toJson(uniqueId);
  }
}
