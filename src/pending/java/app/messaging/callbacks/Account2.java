package app.messaging.callbacks;

import java.util.HashMap;

import android.content.Context;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.messaging.model.AgentData;

import app.accounts.AccountsController;
import app.broadcast2.AnalyticsConfig;
import app.chat.InitConfig;
import app.accounts.AmsReadController;
import app.accounts.ConnectionsController;
import app.conversation2.AmsConnection;
import app.conversation2.BrandAccount;
import app.conversation2.ConsumerInfo;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import app.conversation2.DialogController;
import app.conversation2.FileDao;
import app.offline.OfflineMessagesManager;
import app.rx.BaseFlowable;
import welcome.WelcomeMessageRepository;

/**
 * The messaging SDK's session, one per process (SdkInstanceHolder.state): the brand accounts and
 * their socket connections, the conversation, dialog and message stores, the read-ack controller,
 * the offline messages and the listener the host app's events go through.
 */
public final class Account2 {

    /** Host-app events; SdkInstanceHolder.init sets it to a dispatcher over a no-op listener. */
    public MessagingEventDispatcher listener;
    /** The brand whose conversation is on screen. */
    public String activeBrandId;
    /** How the conversation screen shows the conversation (history range, state, welcome message). */
    public ConversationViewParams viewParams;

    public final AccountsController accountsController = new AccountsController();
    public final ConnectionsController connections = new ConnectionsController();
    public final AmsReadController readController = new AmsReadController(this);
    /** The conversations table. */
    public final ConversationRepository conversationRepository = new ConversationRepository(this);
    /** The dialogs table. */
    public final ConversationService conversationService = new ConversationService(this);
    /** The messages store. */
    public final DialogController messageStore = new DialogController(this);
    public OfflineMessagesManager offlineManager;
    /** The welcome messages of the brands and the delayed profile requests; null until the SDK sets it up. */
    public WelcomeMessageRepository welcomeRepository;
    /** The users table (profiles of the consumer and the agents). */
    public final ConsumerInfo consumerInfo = new ConsumerInfo();
    /** The files table (attachments of messages). */
    public final FileDao fileDao = new FileDao();

    /** True once the SDK's session exists (SdkInstanceHolder.init). */
    public static boolean isInitialized() {
        return SdkInstanceHolder.getInstance().state != null;
    }

    /**
     * Tells the host app the agent of the conversation (null when not known); the open state of its dialog
     * does not change what is reported.
     */
    public void onAgentDetails(final AgentData agent, final boolean dialogOpen) {
        if (listener != null) {
            listener.onAgentDetailsChanged(agent);
        }
    }

    /**
     * Sets the SDK up for the host app (MessagingUi.init): the application context its stores and
     * broadcasts use and the brand of the config become the SDK's, then the config's callback is
     * told the initialization succeeded.
     */
    public void initialize(Context context, InitConfig initConfig, BaseFlowable flowable) {
        AnalyticsConfig.instance.context = context.getApplicationContext();
        activeBrandId = initConfig.brandId;
        if (initConfig.callback != null) {
            initConfig.callback.onSuccess();
        }
    }

    /** A brand's account and connection are made once; later calls only replace the auth params given. */
    public void initAccount(String brandId, LPAuthenticationParams authParams, ConversationViewParams viewParams) {
        BrandAccount account = accountsController.getAccount(brandId);
        if (account == null) {
            accountsController.accounts.put(brandId, new BrandAccount(brandId, authParams));
            connections.brands.put(brandId, new AmsConnection(brandId, this));
        } else if (authParams != null) {
            account.authParams = authParams;
        }
        if (viewParams != null) {
            this.viewParams = viewParams;
        }
    }

    public void connect(String brandId, LPAuthenticationParams authParams, ConversationViewParams viewParams, boolean connectInBackground) {
        initAccount(brandId, authParams, viewParams);
        connections.startConnecting(brandId, connectInBackground);
    }

    public Account2() {
        accountsController.accounts = new HashMap<>();
        connections.brands = new HashMap<>();
        connections.brandsById = new HashMap<>();
        connections.messagingController = this;
    }
}
