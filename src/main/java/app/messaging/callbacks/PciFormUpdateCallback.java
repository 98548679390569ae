/*
 * Handles the result of an upload-token request for the PCI form keyed by invitationId. On error
 * it marks the form, found through SdkInstanceHolder's state, as ERROR in both its status and its
 * accept status. On success it stores the read and write tokens on the form in owner's registry,
 * then builds a gateway URL from the form's fields and broadcasts it with the invitation id and
 * title. The URL draws on the host, site id, tokens, locale, PCI path, logo flag, an encoded field
 * JSON and optional metadata.
 */
package app.messaging.callbacks;

import android.os.Bundle;

import app.audio.BroadcastSender;
import app.broadcast2.Callback2;
import app.common.Log2;
import app.common.Logger;
import app.conversation.GenerateUploadTokenMessage;
import app.conversation2.FormRegistry;
import app.conversation2.FormState;
import app.status.AcceptStatus;
import collection.StringBuilderFactory;
import app.errors.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public final class PciFormUpdateCallback implements Callback2<Object, Throwable> {
    public final Account2 owner;
    public final String invitationId;

    public PciFormUpdateCallback(String invitationId, Account2 owner) {
        this.owner = owner;
        this.invitationId = invitationId;
    }

    @Override
    public void onError(Throwable throwable) {
        Log2.error("Messaging", "an error during generating OTK", throwable);
        // The error path looks the form up through the singleton's state rather than owner; when
        // no form is found it only logs.
        FormState errorForm = SdkInstanceHolder.getInstance().state.forms.getForm(invitationId);
        if (errorForm == null) {
            Log2.log("Messaging", "no form was found ");
            return;
        }
        errorForm.setStatus(FormState.FormStatus.ERROR);
        SdkInstanceHolder.getInstance().state.forms.updateAcceptStatus(errorForm, AcceptStatus.ERROR);
    }

    @Override
    public void onSuccess(Object object) {
        String metadataJsonStr;
        String json;
        FormRegistry registry = owner.forms;
        // Expects an UploadToken. Its read token becomes formOtk and its write token becomes otk
        // on the form.
        GenerateUploadTokenMessage.UploadTokenResponse.UploadToken uploadToken = (GenerateUploadTokenMessage.UploadTokenResponse.UploadToken) object;
        String readToken = uploadToken.readToken;
        String writeToken = uploadToken.writeToken;
        HashMap map = registry.forms;
        // When the map is null or lacks the id, the tokens are not stored and only a log line is
        // written; processing still continues.
        if (map != null && map.containsKey(invitationId)) {
            FormState form = (FormState) map.get(invitationId);
            form.formOtk = readToken;
            form.otk = writeToken;
        } else {
            Logger logger = Log2.logger;
            Log2.log("FormsManager", "form with id: " + invitationId + " could not be found in map ");
        }
        StringBuilder append = new StringBuilder("form update1 with id: ").append(invitationId).append(" map size: ");
        // A null map is logged as size 0.
        int size = map != null ? map.size() : 0;
        String s = append.append(size).toString();
        Logger logger2 = Log2.logger;
        Log2.log("FormsManager", s);
        FormState fromForms = owner.forms.getForm(invitationId);
        // The URL is built and broadcast only when getForm finds the form; otherwise the method
        // just logs and returns.
        if (fromForms == null) {
            Log2.log("Messaging", "no form was found ");
            return;
        }
        String formTitle = fromForms.title;
        String siteId = fromForms.siteId;
        String host = fromForms.host;
        JSONObject metadataJson = fromForms.metadata;
        String formFieldId = fromForms.formFieldId;
        // For formFieldId "abc" this produces {"1":{"f":"abc"}}, which is URL-encoded and sent as
        // the css parameter.
        String format = String.format("{\"1\":{\"f\":\"%1$s\"}}", formFieldId);
        String css = "";
        // The checked encoding exception has to be caught; if it is thrown, css is sent empty.
        try {
            json = URLEncoder.encode(format, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger logger3 = Log2.logger;
            Log2.logErrorCode("Form", ErrorCode.ERR_000000A3, "Unsupported URL encoding format.", e);
            json = css;
        }
        String noMetadata = "";
        // Metadata is appended only when present, as a ready-prefixed &metadataJson= parameter. An
        // encoding failure drops it without logging.
        if (metadataJson != null) {
            try {
                metadataJsonStr = "&metadataJson=" + URLEncoder.encode(metadataJson.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                metadataJsonStr = noMetadata;
            }
        } else {
            metadataJsonStr = noMetadata;
        }
        // The query is assembled in a fixed order. otkJson joins siteId and pciPath with a colon,
        // so site 123 with path p gives otkJson=123:p.
        StringBuilder sb = StringBuilderFactory.create("https://", host, "/pcigw/pci_dynamic_le.jsp?siteid=", siteId, "&redirect=https://");
        sb.append(host);
        sb.append("/pcigw/pci_dynamic_submitted_le.html&otk=");
        sb.append(fromForms.otk);
        sb.append("&lang=");
        sb.append(fromForms.locale);
        sb.append("&formOtk=");
        sb.append(fromForms.formOtk).append("&otkJson=").append(siteId).append(":");
        String url = sb
                .append(fromForms.pciPath)
                .append("&hideLogo=")
                .append(fromForms.hideLogo)
                .append("&css=")
                .append(json)
                .append(metadataJsonStr)
                .toString();
        // the url carries the one-time keys, so it is only logged masked
        Log2.log("Messaging", "url = " + Log2.mask(url));
        // The extras carry the full url, the invitation id and the form title under the keys that
        // receivers of BROADCAST_UPDATE_FORM_URL read.
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putString("invitation_id", invitationId);
        extras.putString("form_title", formTitle);
        Log2.log("Messaging", "Sending PCI update invitationId = " + Log2.mask(invitationId) + " form title : " + Log2.mask(formTitle));
        BroadcastSender.sendBroadcastWithExtras(extras, "BROADCAST_UPDATE_FORM_URL");
    }
}
