/*
 * When run, this decides whether and with which status to show the brand's welcome message.
 * OFFLINE status is used only when an offline manager exists, the active brand has stored offline
 * messages, and both offline feature flags are on; otherwise READ is used. A message set to every
 * conversation is always shown. With any other frequency it is shown only when the repository
 * exists and holds no messages for the brand.
 */
package app.chat.ui;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.orange.mysosh.R;

import config.FeatureFlags;
import app.conversation2.ChatMessage2;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationUtils;
import app.conversation2.DialogController;
import app.messaging.callbacks.Account2;
import app.offline.ActiveBrandHolder;
import app.offline.OfflineMessagesManager;
import app.offline.OfflineMessagesRepository;

public final class WelcomeMessageRunnable implements Runnable {
  public final ConversationFragment fragment;
  public final Account2 session;
  public final LPWelcomeMessage welcomeMessage;
  public final ConversationUtils welcomeMode;
  public final ConversationRepository offlineHelper;

  public WelcomeMessageRunnable(ConversationFragment fragment, Account2 session,
                         LPWelcomeMessage welcomeMessage, ConversationUtils welcomeMode,
                         ConversationRepository offlineHelper) {
    this.fragment = fragment;
    this.session = session;
    this.welcomeMessage = welcomeMessage;
    this.welcomeMode = welcomeMode;
    this.offlineHelper = offlineHelper;
  }

  @Override
  public final void run() {
    ConversationFragment fragment = this.fragment;
    OfflineMessagesManager offlineMessagesManager = this.session.offlineManager;
    LPWelcomeMessage welcomeMessage = this.welcomeMessage;
    LPWelcomeMessage.MessageFrequency messageMode = welcomeMessage.messageFrequency;
    // With no manager, this flag stays true but has no effect, because every OFFLINE branch also
    // requires a manager.
    boolean isWelcomeEnabled = true;
    if (offlineMessagesManager != null) {
      ActiveBrandHolder brandHolder = offlineMessagesManager.getController();
      OfflineMessagesRepository repository = offlineMessagesManager.getMessagesRepository();
      String brandId = brandHolder.getActiveBrandId();
      boolean isOfflineExists = ((OfflineMessagesRepository) repository).areOfflineMessagesExists(brandId);
      // Example: the brand has offline messages and both flags are true, so the flag stays true
      // and OFFLINE is chosen. If any one of the three is false, READ is chosen.
      if (!isOfflineExists || !FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled) || !FeatureFlags.isEnabled(R.bool.lp_is_offline_welcome_message_enabled)) {
        isWelcomeEnabled = false;
      }
    }

    LPWelcomeMessage.MessageFrequency everyConversation = LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION;
    ConversationUtils welcomeUtils = this.welcomeMode;
    ChatMessage2.MessageStatus messageStatus = ChatMessage2.MessageStatus.READ;
    ChatMessage2.MessageStatus offlineStatus = ChatMessage2.MessageStatus.OFFLINE;
    if (messageMode == everyConversation) {
      if (offlineMessagesManager != null && isWelcomeEnabled) {
        welcomeUtils.showWelcomeMessage(fragment.getBrandId(), welcomeMessage, offlineStatus);
      } else {
        welcomeUtils.showWelcomeMessage(fragment.getBrandId(), welcomeMessage, messageStatus);
      }
    } else {
      ConversationRepository miscRepository = this.offlineHelper;
      // ^ true negates hasMessages. A repository with no messages for the brand gives true and the
      // welcome is shown. A null repository always falls to the else branch.
      if (miscRepository != null && miscRepository.hasMessages(fragment.getBrandId()) ^ true) {
        if (offlineMessagesManager != null && isWelcomeEnabled) {
          welcomeUtils.showWelcomeMessage(fragment.getBrandId(), welcomeMessage, offlineStatus);
        } else {
          welcomeUtils.showWelcomeMessage(fragment.getBrandId(), welcomeMessage, messageStatus);
        }
      } else {
        // When no welcome is shown, the screen is asked to show the stored messages instead, if both
        // coreServices and dialogController exist.
        Account2 coreServices = welcomeUtils.getAccount();
        if (coreServices != null) {
          DialogController dialogController = coreServices.messageStore;
          if (dialogController != null) {
            dialogController.getListener().onRefreshRequested();
          }
        }
      }
    }

  }
}
