package app.chat.request;

import android.content.ContentValues;

import app.common.Log2;
import app.conversation.SocketRequest;
import app.conversation.StringBodyResponse;
import app.conversation2.ConsumerInfo;
import app.conversation2.ProfileRequest;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the consumer's profile of a brand over the socket (userprofile.SetUserProfile); once the
 * server accepts it, the profile is stored as the brand's consumer row.
 */
public final class SetUserProfileRequest extends SocketRequest<StringBodyResponse, SetUserProfileRequest> {

  public final ConsumerInfo consumers;
  public final String brandId;
  public final ProfileRequest profile;

  public SetUserProfileRequest(ConsumerInfo consumers, String connectionUrl, String brandId, ProfileRequest profile) {
    super(connectionUrl);
    this.consumers = consumers;
    this.brandId = brandId;
    this.profile = profile;
  }

  @Override
  public String getName() {
    return "SetUserProfileRequest";
  }

  @Override
  public String getBody() {
    app.conversation.SetUserProfileRequest r = new app.conversation.SetUserProfileRequest();
    r.profile = profile;
    return r.toJson(uniqueId);
  }

  @Override
  public ResponseHandler<StringBodyResponse, SetUserProfileRequest> createHandler() {
    return new ResponseHandler<StringBodyResponse, SetUserProfileRequest>() {
      @Override
      public String getKey() {
        return null;
      }

      @Override
      public StringBodyResponse parse(JSONObject jsonObject) throws JSONException {
        return new StringBodyResponse(jsonObject);
      }

      @Override
      public boolean isResponseFor(StringBodyResponse r) {
        if (r.status > 201) {
          Log2.warn("SetUserProfileRequest", "Received bad response (" + r.status + ").");
          return true;
        }
        profile.brandId = brandId;
        ContentValues values = ConsumerInfo.toContentValues(profile);
        if (consumers.database.update(values, "originatorId=?", new String[]{profile.id}) == 0) {
          consumers.database.insert(values);
        }
        return true;
      }
    };
  }
}
