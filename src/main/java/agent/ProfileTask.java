package agent;

import android.text.TextUtils;

import app.agent.AsyncTask2;
import app.common.Log2;
import app.conversation.GetUserProfileRequest;
import app.conversation.Request2;
import app.conversation2.ProfileRequest;
import app.conversation2.UserProfileUpdateTask;
import app.messaging.callbacks.Account2;
import app.profile.ConversationInfo;
import app.socket.ResponseHandler;
import app.socket.SocketManager;
import async.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session step (AmsConnection, before the agent step): asks the server for the consumer's own
 * profile (userprofile.GetUserProfile with an empty user id) and stores the answer as the brand's
 * consumer in the users store.
 */
public final class ProfileTask extends AsyncTask2 {

    public final Account2 context;

    public ProfileTask(Account2 context) {
        this.context = context;
    }

    @Override
    public void execute() {
        Log2.info("ProfileTask", "Running get consumer profile task...");
        SocketManager.getInstance().sendRequest(new app.chat.request.GetUserProfileRequest(sessionId, context));
        // Success is reported right after sending; the answer is stored when it comes.
        callback.onSuccess();
    }

    /** The GetUserProfile request of the consumer's own profile on the brand's socket. */
    public static final class ConsumerProfileRequest extends Request2<ProfileRequest, ConsumerProfileRequest> {

        public final Account2 context;
        public final String brandId;

        public ConsumerProfileRequest(Account2 context, String brandId) {
            super(context.accountsController.getConnectionUrl(brandId));
            this.context = context;
            this.brandId = brandId;
        }

        @Override
        public String getName() {
            return "GetUserProfile";
        }

        @Override
        public String getBody() {
            GetUserProfileRequest request = new GetUserProfileRequest();
            // An empty user id asks for the profile of the connected consumer.
            request.userId = "";
            return request.toJson(uniqueId);
        }

        @Override
        public ResponseHandler<ProfileRequest, ConsumerProfileRequest> createHandler() {
            return new ResponseHandler<ProfileRequest, ConsumerProfileRequest>() {
                @Override
                public String getKey() {
                    return "userprofile.GetUserProfileResponse";
                }

                @Override
                public ProfileRequest parse(JSONObject json) throws JSONException {
                    JSONObject body = json.getJSONObject("body");
                    ProfileRequest profile = new ProfileRequest(body.optString("firstName"), body.optString("lastName"),
                            ConversationInfo.ParticipantKind.CONSUMER);
                    profile.id = body.optString("userId");
                    profile.setAvatarUrl(body.optString("avatarUrl"));
                    profile.role = body.optString("role");
                    profile.description = body.optString("description");
                    String background = body.optString("backgndImgUri");
                    profile.backgroundImage = TextUtils.isEmpty(background) || background.equalsIgnoreCase("null") ? "" : background;
                    JSONObject privateData = body.optJSONObject("privateData");
                    if (privateData != null) {
                        profile.contactInfo.phoneNumber = privateData.optString("mobileNum");
                        profile.contactInfo.email = privateData.optString("mail");
                    }
                    profile.brandId = brandId;
                    return profile;
                }

                @Override
                public boolean isResponseFor(ProfileRequest profile) {
                    // A profile without a user id cannot be stored.
                    if (profile == null || TextUtils.isEmpty(profile.id)) {
                        return false;
                    }
                    TaskExecutor.execute(new UserProfileUpdateTask(context.consumerInfo, profile));
                    return true;
                }
            };
        }
    }
}
