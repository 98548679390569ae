/*
 * Fetches a user profile over the socket and stores it in the account's consumer info. parse turns
 * the reply body into a ConversationInfo, requiring a non-empty userId and mapping an empty or
 * "null" background image to an empty string. isResponseFor copies that profile into a
 * ProfileRequest tagged with userRole and the constructor's userId. It updates
 * context.consumerInfo at once and gives the same profile to a UserProfileUpdateTask on the
 * TaskExecutor. For an agent role it also looks up the dialog for channelId, and
 * DialogLookupCallback finishes with the profile.
 */
package app.chat.request;

import android.text.TextUtils;

import app.conversation.SocketRequest;
import app.conversation2.DialogLookupCallback;
import app.conversation2.ProfileRequest;
import app.conversation2.UserProfileUpdateTask;
import app.messaging.callbacks.Account2;
import app.profile.ConversationInfo;
import app.socket.ResponseHandler;
import async.AsyncRequest;
import async.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets a user profile from the server and stores it locally.
 */
public final class GetUserProfileRequest extends SocketRequest<app.conversation.GetUserProfileRequest.UserProfileResponse, GetUserProfileRequest> {

  public final String requestedUserId;
  public final String channelId;
  public final Account2 context;
  public final String userId;
  public final ConversationInfo.ParticipantKind userRole;

  public GetUserProfileRequest(String userId, Account2 context) {
    // The connection url is looked up with the user id passed in. That id is also kept as userId
    // and later written into the profile's brandId.
    super(context.accountsController.getConnectionUrl(userId));
    requestedUserId = "";
    this.channelId = "";
    this.context = context;
    this.userId = userId;
    // The role is fixed at construction. It labels the stored profile and decides whether the
    // dialog lookup runs.
    userRole = ConversationInfo.ParticipantKind.CONSUMER;
  }

  @Override
  public String getName() {
    return "GetUserProfile";
  }

  @Override
  public String getBody() {
    app.conversation.GetUserProfileRequest r = new app.conversation.GetUserProfileRequest();
    r.userId = requestedUserId;
    return r.toJson(uniqueId);
  }

  @Override
  public ResponseHandler<app.conversation.GetUserProfileRequest.UserProfileResponse, GetUserProfileRequest> createHandler() {
    return new Listener();
  }

  /** The handler of the reply; DialogLookupCallback reads its request. */
  public final class Listener extends ResponseHandler<app.conversation.GetUserProfileRequest.UserProfileResponse, GetUserProfileRequest> {
      @Override
      public String getKey() {
        return "userprofile.GetUserProfileResponse";
      }

      @Override
      public app.conversation.GetUserProfileRequest.UserProfileResponse parse(JSONObject jsonObject) throws JSONException {
        app.conversation.GetUserProfileRequest.UserProfileResponse r = new app.conversation.GetUserProfileRequest.UserProfileResponse(jsonObject);
        JSONObject body = jsonObject.getJSONObject("body");
        ConversationInfo profile = new ConversationInfo();
        // getString throws JSONException for any missing key here, so a reply lacking a required
        // field fails to parse. An empty userId is rejected the same way.
        profile.id = body.getString("userId");
        if (TextUtils.isEmpty(profile.id)) {
          throw new JSONException("no originator id");
        }
        profile.firstName = body.getString("firstName");
        profile.lastName = body.getString("lastName");
        profile.setAvatarUrl(body.getString("avatarUrl"));
        profile.role = body.getString("role");
        String s = body.getString("backgndImgUri");
        // A background image of "", "null" or "NULL" becomes "", so later code sees a single empty
        // value.
        if (TextUtils.isEmpty(s) || s.equalsIgnoreCase("null")) {
          s = "";
        }
        profile.backgroundImage = s;
        profile.description = body.getString("description");
        // Contact details are optional. A missing or JSON-null privateData leaves contactInfo
        // unset, but when it is present both mobileNum and mail must exist.
        if (!body.isNull("privateData")) {
          JSONObject privateData = body.getJSONObject("privateData");
          ConversationInfo.ContactInfo2 contactInfo = new ConversationInfo.ContactInfo2();
          contactInfo.phoneNumber = privateData.getString("mobileNum");
          contactInfo.email = privateData.getString("mail");
          profile.contactInfo = contactInfo;
        }
        r.profile = profile;
        return r;
      }

      @Override
      public boolean isResponseFor(app.conversation.GetUserProfileRequest.UserProfileResponse r) {
        ConversationInfo profile = r.profile;
        profile.kind = userRole;
        ProfileRequest userProfile = new ProfileRequest(profile.firstName, profile.lastName, userRole);
        userProfile.id = profile.id;
        userProfile.setAvatarUrl(profile.avatarUrl);
        userProfile.role = profile.role;
        String backgroundImage = profile.backgroundImage;
        // Repeats the empty-or-"null" check from parse, so the stored value is "" in either case.
        userProfile.backgroundImage = TextUtils.isEmpty(backgroundImage) || backgroundImage.equalsIgnoreCase("null") ? "" : backgroundImage;
        userProfile.description = profile.description;
        userProfile.metadata = profile.metadata;
        userProfile.contactInfo = profile.contactInfo;
        userProfile.brandId = userId;
        // The consumer info is updated synchronously, then the same ProfileRequest object is
        // handed to the task on the executor, so both share one instance.
        context.consumerInfo.update(userProfile);
        TaskExecutor.execute(new UserProfileUpdateTask(context.consumerInfo, userProfile));
        // Only an AGENT role starts the dialog lookup, and DialogLookupCallback gets this handler
        // and the new profile.
        if (userRole == ConversationInfo.ParticipantKind.AGENT) {
          AsyncRequest r2 = context.conversationService.lookup(channelId);
          r2.callback = new DialogLookupCallback(this, userProfile);
          r2.execute();
        }

        return true;
      }
  }
}
