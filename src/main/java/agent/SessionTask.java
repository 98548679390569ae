package agent;

import android.text.TextUtils;

import app.agent.SessionSetupTask;
import app.common.Log2;
import app.conversation2.BrandAccount;
import app.conversation2.ProfileRequest;
import app.conversation2.UserProfileUpdateTask;
import app.messaging.callbacks.Account2;
import app.profile.ConversationInfo;
import storage.AccountSession;

/**
 * Session step (AmsConnection, after the clock and the conversation field update): records the
 * consumer the brand's session was authenticated as (the user id of its session data) as the
 * brand's consumer in the users store, so the steps after it (the conversation sync, the read
 * acks) find the consumer id. The users store tells a new id with BROADCAST_CONSUMER_ID_ACTION.
 */
public final class SessionTask extends SessionSetupTask {

    public final Account2 context;

    public SessionTask(Account2 context) {
        this.context = context;
    }

    @Override
    public void execute() {
        String brandId = sessionId;
        Log2.info("SessionTask", "Running session task for brand " + brandId);
        BrandAccount account = context.accountsController.getAccount(brandId);
        String userId = account == null ? null : AccountSession.getUserId(account.session.getSessionData());
        // Without an authenticated consumer, or when it is already the stored one, nothing is
        // written (a rewrite would drop the names its profile brought).
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, context.consumerInfo.getConsumerId(brandId))) {
            callback.onSuccess();
            return;
        }
        Log2.debug("SessionTask", "Consumer of the session: " + Log2.maskId(userId));
        ProfileRequest consumer = new ProfileRequest(null, null, ConversationInfo.ParticipantKind.CONSUMER);
        consumer.id = userId;
        consumer.brandId = brandId;
        // Written here, on the session's thread, so the next step reads the new id.
        new UserProfileUpdateTask(context.consumerInfo, consumer).run();
        callback.onSuccess();
    }
}
