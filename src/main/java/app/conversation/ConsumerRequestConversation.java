/*
 * Builds the body of a consumer's request to open a conversation, first trying to adopt a stored
 * outbound campaign. populateBody looks up a clicked or outbound push message id. When that
 * message carries an active, unexpired campaign, it copies the campaign into this object's fields,
 * marks the message used and starts a task that deletes it from the pending proactive messages.
 * The campaign info, whether found there or set beforehand, then shapes the conversation context,
 * and the remaining fields fill the shared params object, which is placed under body.
 */
package app.conversation;

import android.text.TextUtils;

import app.audio.LocaleInfo;
import app.common.Log2;
import config.FeatureFlags;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.CommandFactory;
import app.messaging.callbacks.SdkInstanceHolder;
import model.TtrType;
import app.push.PushMessagePreferences;
import app.push.commands.DeletePendingMessagesTask;
import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.model.PushMessage;
import com.orange.mysosh.R;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsumerRequestConversation extends CoreConversationRequest {
    /**
     * Set to true by populateBody only when a stored outbound campaign is adopted; nothing here
     * resets it to false.
     */
    public boolean outboundApplied;
    public CampaignInfo campaignInfo;
    public String skillId;
    public String brandId;
    /**
     * Must be non-null before populateBody, which sends its name() as ttrDefName.
     */
    public TtrType ttrDef;
    public String appId;
    /**
     * Becomes true only when an adopted outbound push message has non-null message content.
     */
    public boolean hasOutboundMessage;
    public String campaignMessageId;

    @Override
    public final String getType() {
        return "cm.ConsumerRequestConversation";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        final String skillId = this.skillId;
        final JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("APP_ID", this.appId);
        final JSONObject jsonObject3 = new JSONObject();
        final String brandId = this.brandId;
        // A clicked push message wins; the brand's outbound message id is used only when there is
        // no clicked id and the outbound in-app feature flag is enabled.
        String messageId = PushMessagePreferences.clickedMessageId();
        if (TextUtils.isEmpty((CharSequence)messageId) && FeatureFlags.isEnabled(R.bool.show_outbound_in_app_message)) {
            messageId = PushMessagePreferences.outboundMessageId(brandId);
        }
        if (!TextUtils.isEmpty((CharSequence)messageId)) {
            PushMessagePreferences.load();
            final PushMessage outboundMessage = PushMessagePreferences.getPushMessage(messageId, brandId);
            // The campaign is taken only if it has active campaign info and has not expired.
            if (outboundMessage != null && outboundMessage.campaignInfo != null && outboundMessage.campaignInfo.active && !outboundMessage.isExpired()) {
                Log2.info("ConsumerRequestConversation", "useOutboundCampaignIfAvailable: We have a valid outbound Campaign Info. Use it for consumer's conversation request.");
                this.outboundApplied = true;
                this.campaignInfo = outboundMessage.campaignInfo;
                this.campaignMessageId = outboundMessage.campaignId;
                if (outboundMessage.message != null) {
                    this.hasOutboundMessage = true;
                }
                // The message is marked used under the same brand and id that the delete task
                // receives below.
                PushMessagePreferences.markUsed(brandId, messageId);
                final HashSet<String> set = new HashSet<String>();
                set.add(messageId);
                // Drop the consumed outbound message from the pending proactive messages
                final Account2 messaging = SdkInstanceHolder.getInstance().state;
                if (set.isEmpty()) {
                    Log2.info("Messaging", "deletePendingProactiveMessages - no ids to delete");
                }
                else {
                    // Joins the ids with commas for the log in the set's iteration order, e.g. a
                    // and b give "deletePendingProactiveMessages: a,b"; here the set holds only
                    // the one message id.
                    final StringBuilder builder = new StringBuilder("deletePendingProactiveMessages: ");
                    final StringBuilder ids = new StringBuilder();
                    final Iterator<String> iterator = set.iterator();
                    if (iterator.hasNext()) {
                        while (true) {
                            ids.append(iterator.next());
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ids.append(",");
                        }
                    }
                    Log2.info("Messaging", builder.append(ids.toString()).toString());
                    // The delete task gets the shared SDK account state, the brand and the id set,
                    // and execute starts it.
                    new DeletePendingMessagesTask(messaging, brandId, set, new CommandFactory()).execute();
                }
            }
            else if (outboundMessage != null && outboundMessage.isExpired()) {
                Log2.info("ConsumerRequestConversation", "useOutboundCampaignIfAvailable: Outbound campaign has expired...");
            }
        }
        // The campaign block is sent only when both the campaign and engagement ids exist;
        // otherwise the context falls back to MobileAppContext with no campaignInfo param.
        if (this.campaignInfo != null && this.campaignInfo.mCampaignId != null && this.campaignInfo.mEngagementId != null) {
            final JSONObject jsonObject4 = new JSONObject();
            jsonObject4.put("campaignId", (Object)this.campaignInfo.mCampaignId);
            jsonObject4.put("engagementId", (Object)this.campaignInfo.mEngagementId);
            this.params.put("campaignInfo", (Object)jsonObject4);
            // active selects the context type: true gives MobileAppContext, false gives SharkContext.
            if (this.campaignInfo.active) {
                jsonObject3.put("type", (Object)"MobileAppContext");
            }
            else {
                jsonObject3.put("type", (Object)"SharkContext");
            }
            // The context id is skipped when null or empty, while the session and visitor ids are
            // skipped only when null.
            if (!TextUtils.isEmpty(this.campaignInfo.mContextId)) {
                jsonObject3.put("interactionContextId", (Object)this.campaignInfo.mContextId);
            }
            if (this.campaignInfo.mSessionId != null) {
                jsonObject3.put("sessionId", (Object)this.campaignInfo.mSessionId);
            }
            if (this.campaignInfo.mVisitorId != null) {
                jsonObject3.put("visitorId", (Object)this.campaignInfo.mVisitorId);
            }
        }
        else {
            jsonObject3.put("type", (Object)"MobileAppContext");
        }
        // The language comes from the current locale tag on every path.
        jsonObject3.put("lang", (Object)LocaleInfo.getInstance().getLocaleTag());
        this.params.put("conversationContext", (Object)jsonObject3);
        this.params.put("context", (Object)jsonObject2);
        this.params.put("ttrDefName", (Object)this.ttrDef.name());
        this.params.put("brandId", (Object)this.brandId);
        // A null or empty skill is sent as the number -1, e.g. skillId "" gives "skillId": -1,
        // while "42" is sent as the string "42".
        if (TextUtils.isEmpty((CharSequence)skillId)) {
            this.params.put("skillId", -1);
        }
        else {
            this.params.put("skillId", (Object)skillId);
        }
        jsonObject.put("body", (Object)this.params);
    }
}
