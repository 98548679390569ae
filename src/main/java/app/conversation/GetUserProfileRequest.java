/*
 * Requests a user profile by id; the response type carries the profile as a ConversationInfo.
 */
package app.conversation;

import app.profile.ConversationInfo;
import app.response.BaseNotification;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserProfileRequest extends JsonRequest {
    public String userId;
    @Override
    public final String getType() {
        return "userprofile.GetUserProfile";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        // The body is the bare userId string, e.g. "body":"u1", not an object; a null userId
        // leaves body out entirely.
        jsonObject.put("body", (Object)this.userId);
    }

    public static final class UserProfileResponse extends BaseNotification<ConversationInfo> {

        public ConversationInfo profile;

        public UserProfileResponse(JSONObject jsonObject) {
            super(jsonObject);
        }
    }
}
