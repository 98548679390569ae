package app.chat.request;

import app.conversation.GenerateUploadUrlRequest;
import urls.UrlCallback;
import app.messaging.callbacks.Account2;

/**
 * Get a temporary url in order to upload a file.
 */
public final class GetUrlForUploadRequest extends BaseGetUrlRequest {

  /**
   * Type and size describe the file to upload; both must be set before getBody runs.
   */
  public String fileType;
  /**
   * As an int, the size cannot exceed 2,147,483,647.
   */
  public int fileSize;

  public GetUrlForUploadRequest(Account2 context, String channelKey, UrlCallback callback) {
    super(context, channelKey, callback);
  }

  @Override
  public String getName() {
    return "GetUrlForUploadRequest";
  }

  @Override
  public String getBody() {
    GenerateUploadUrlRequest r = new GenerateUploadUrlRequest();
    r.fileType = fileType;
    r.fileSize = fileSize;
    return r.toJson(uniqueId);
  }
}
