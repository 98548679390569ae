/*
 * Builds the JSON request for a secure-form upload token and declares the response type that holds
 * the returned read and write tokens. GenerateUploadTokenRequest fills dialogId, formId and
 * invitationId, then calls toJson, which invokes populateBody.
 */
package app.conversation;

import app.response.BaseNotification;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenerateUploadTokenMessage extends ServerRequest {

    public String dialogId;
    public String formId;
    public String invitationId;

    @Override
    public final String getType() {
        return "ms.GenerateUploadToken";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        final JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("type", (Object)"ms.GenerateUploadToken");
        jsonObject2.put("type", (Object)"SecureForm");
        jsonObject2.put("dialogId", (Object)this.dialogId);
        jsonObject2.put("formId", (Object)this.formId);
        jsonObject2.put("invitationId", (Object)this.invitationId);
        // Unlike the upload and download URL requests, this nests the uploadable object inside the
        // shared params, which then becomes the body.
        final JSONObject params = this.params;
        params.put("uploadable", (Object)jsonObject2);
        jsonObject.put("body", (Object)params);
    }

    public static final class UploadTokenResponse extends BaseNotification<UploadTokenResponse.UploadToken> {

        public UploadToken token;

        /**
         * Filled by GenerateUploadTokenRequest's parser from the token's readOtk and writeOtk
         * fields.
         */
        public final static class UploadToken {
            public String readToken;
            public String writeToken;
        }

        public UploadTokenResponse(JSONObject jsonObject) {
            super(jsonObject);
        }
    }
}
