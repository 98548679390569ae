/*
 * Sends an upload-token request over the socket and routes the reply to a
 * GenerateUploadTokenCallback. getBody serialises a GenerateUploadTokenMessage under this
 * request's uniqueId. The handler from createHandler parses a reply with code 200 into an
 * UploadTokenResponse and passes its token to callback.onSuccess. A StringResponse message hands
 * handling to StringResponseHandler, and a closed socket reports an error, so callback must be set
 * before any reply or socket close arrives.
 */
package app.conversation;

import android.text.TextUtils;

import app.chat.command.GenerateUploadTokenCallback;
import app.common.Log2;
import app.common.Logger;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenerateUploadTokenRequest extends SocketRequest<GenerateUploadTokenMessage.UploadTokenResponse, GenerateUploadTokenRequest> {

    public String invitationId;
    public GenerateUploadTokenCallback callback;
    public String dialogId;
    public String formId;

    @Override
    public final String getBody() {
        final String dialogId = this.dialogId;
        final String formId = this.formId;
        final String invitationId = this.invitationId;
        final GenerateUploadTokenMessage generateUploadTokenMessage = new GenerateUploadTokenMessage();
        generateUploadTokenMessage.dialogId = dialogId;
        generateUploadTokenMessage.formId = formId;
        generateUploadTokenMessage.invitationId = invitationId;
        // The JSON id field carries the uniqueId assigned by SocketRequest at construction.
        return generateUploadTokenMessage.toJson(this.uniqueId);
    }

    @Override
    public final String getName() {
        return "GenerateUploadTokenRequest";
    }

    @Override
    public final ResponseHandler<GenerateUploadTokenMessage.UploadTokenResponse, GenerateUploadTokenRequest> createHandler() {
        return new ResponseHandler() {
            @Override
            public final String getKey() {
                // Names the ms.UploadToken reply type that this handler deals with.
                return "ms.UploadToken";
            }

            @Override
            public final ResponseHandler withMessage(final String anObject) {
                // For the message name StringResponse, a new StringResponseHandler bound to this
                // request takes over; any other name keeps this handler.
                ResponseHandler responseHandler2 = null;
                if (TextUtils.equals((CharSequence) anObject, (CharSequence) "StringResponse")) {
                    responseHandler2 = new StringResponseHandler(GenerateUploadTokenRequest.this);
                }
                if (responseHandler2 != null) {
                    return responseHandler2;
                }
                return this;
            }

            @Override
            public final void onSocketClosed() {
                Log2.info("GenerateUploadTokenRequest", "Giving up - socket closed");
                // The closed socket is reported to the callback as a generic Exception with no
                // message.
                GenerateUploadTokenRequest.this.callback.onError(new Exception());
            }

            @Override
            public final boolean isResponseFor(final Object o) {
                // Receives the object returned by parse, logs its token, hands the token to the
                // callback and always returns true.
                final GenerateUploadTokenMessage.UploadTokenResponse uploadTokenResponse = (GenerateUploadTokenMessage.UploadTokenResponse) o;
                final Logger logger = Log2.logger;
                final GenerateUploadTokenMessage.UploadTokenResponse.UploadToken uploadToken = uploadTokenResponse.token;
                Log2.info("GenerateUploadTokenRequest", "Got resolve response: " + Log2.describe(uploadToken));
                GenerateUploadTokenRequest.this.callback.onSuccess(uploadToken);
                return true;
            }

            @Override
            public final Object parse(final JSONObject jsonObject) throws JSONException {
                final Logger logger = Log2.logger;
                Log2.info("GenerateUploadTokenRequest", "Got resolve response: " + jsonObject.optString("code"));
                // Only the code "200", compared case-insensitively, yields a response; any other
                // or absent code returns null. getString throws JSONException when body.token or
                // its type, readOtk or writeOtk field is missing.
                if (jsonObject.optString("code").equalsIgnoreCase("200")) {
                    final GenerateUploadTokenMessage.UploadTokenResponse uploadTokenResponse = new GenerateUploadTokenMessage.UploadTokenResponse(jsonObject);
                    final GenerateUploadTokenMessage.UploadTokenResponse.UploadToken token = new GenerateUploadTokenMessage.UploadTokenResponse.UploadToken();
                    uploadTokenResponse.token = token;
                    final JSONObject jsonObject2 = jsonObject.getJSONObject("body").getJSONObject("token");
                    jsonObject2.getString("type");
                    token.readToken = jsonObject2.getString("readOtk");
                    token.writeToken = jsonObject2.getString("writeOtk");
                    return uploadTokenResponse;
                }
                return null;
            }
        };
    }

    /**
     * The string becomes the request tag in SocketRequest, which also assigns the next uniqueId.
     */
    public GenerateUploadTokenRequest(final String s) {
        super(s);
    }
}
