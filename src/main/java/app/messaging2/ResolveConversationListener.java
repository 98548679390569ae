/*
 * Dialog button handler that dismisses the dialog and asks the messaging SDK to resolve the active
 * conversation, logging a RESOLVE_CONVERSATION analytics event for the current brand in every
 * outcome. When the SDK is not initialized it logs an error, records the event with an error
 * property and stops. Otherwise it reads the account state from SdkInstanceHolder and runs a
 * ResolveConversationCommand for the active dialog. That command targets the conversation through
 * the connection URL of the dialog's brand, and the event is recorded with a null error.
 */
package app.messaging2;

import android.content.DialogInterface;

import com.orange.care.messaging.ui.MessagingActivity;

import app.common.Log2;
import app.conversation2.DialogModel;
import app.evdedex.EvdeDexSdk;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import analytics2.AnalyticsEventType;
import analytics2.AnalyticsProviders;
import analytics2.AnalyticsService;
import analytics2.EventProperty;
import analytics2.UserEvent;
import app.errors.ErrorCode;
import logging.SdkLogger;
import app.chat.command.ResolveConversationCommand;

public final class ResolveConversationListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MessagingActivity.Companion companion = MessagingActivity.Companion;
        dialog.dismiss();
        SdkLogger logger = EvdeDexSdk.core;
        Log2.info("EvdeDex", "Resolving Conversation");
        boolean isInitialized = EvdeDexSdk.isInitialized();
        AnalyticsEventType resolveConversation = AnalyticsEventType.RESOLVE_CONVERSATION;
        if (!isInitialized) {
            Log2.error("EvdeDex", ErrorCode.ERR_00000136, "SDK is not initialized. Rejecting conversation resolution.");
            String brandId = EvdeDexSdk.brandId;
            logger.getClass();
            AnalyticsService service = AnalyticsProviders.analyticsService;
            // The brand id is set on the analytics service before each event is logged.
            service.setBrandId(brandId);
            service.logUserEvent(new UserEvent(resolveConversation, new EventProperty("error", "SDK is not initialized. Rejecting conversation resolution.")));
            return;
        }
        Account2 account = SdkInstanceHolder.getInstance().state;
        DialogModel dialog2 = account.conversationService.getActiveDialog();
        // With no active dialog nothing is resolved, yet the event below is still logged with a
        // null error, exactly as when the command runs.
        if (dialog2 == null) {
            Log2.error("Messaging", ErrorCode.ERR_00000073, "There's no active dialog. Aborting from closing dialog");
        } else {
            // The command is built from the repository, the conversation id and the brand's
            // connection URL and executed at once; its outcome is not inspected here.
            new ResolveConversationCommand(account.conversationRepository, dialog2.conversationId, account.accountsController.getConnectionUrl(dialog2.brandId)).execute();
        }
        String brandId = EvdeDexSdk.brandId;
        logger.getClass();
        AnalyticsService service = AnalyticsProviders.analyticsService;
        service.setBrandId(brandId);
        service.logUserEvent(new UserEvent(resolveConversation, new EventProperty("error", null)));
    }
}
