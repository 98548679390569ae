/*
 * Sends a user profile update, copying the profile's public fields into the shared params and its
 * contact details into a nested privateData object.
 */
package app.conversation;

import android.text.TextUtils;

import app.profile.ConversationInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetUserProfileRequest extends JsonRequest {
    public ConversationInfo profile;
    @Override
    public final String getType() {
        return "userprofile.SetUserProfile";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        // profile and its contactInfo must be non-null; any other null field is dropped, because
        // org.json's put removes a key given a null value.
        final ConversationInfo profile = this.profile;
        final String firstName = profile.firstName;
        final JSONObject params = this.params;
        params.put("firstName", (Object)firstName);
        params.put("lastName", (Object)profile.lastName);
        params.put("userId", (Object)profile.id);
        params.put("avatarUrl", (Object)profile.avatarUrl);
        params.put("role", (Object)profile.role);
        params.put("backgndImgUri", (Object)profile.backgroundImage);
        params.put("description", (Object)profile.description);
        final JSONObject jsonObject2 = new JSONObject();
        final ConversationInfo.ContactInfo2 contactInfo2 = profile.contactInfo;
        // An empty or null phone number or email is sent as an explicit JSON null rather than left
        // out, e.g. email "" gives "mail": null.
        jsonObject2.put("mobileNum", TextUtils.isEmpty((CharSequence)contactInfo2.phoneNumber) ? JSONObject.NULL : contactInfo2.phoneNumber);
        jsonObject2.put("mail", TextUtils.isEmpty((CharSequence)contactInfo2.email) ? JSONObject.NULL : contactInfo2.email);
        jsonObject2.put("pushNotificationData", JSONObject.NULL);
        params.put("privateData", (Object)jsonObject2);
        jsonObject.put("body", (Object)params);
    }
}
