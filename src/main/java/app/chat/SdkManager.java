package app.chat;

import app.messaging.callbacks.Account2;

public final class SdkManager {

    public static SdkManager instance;
    public MessagingUi messagingUi;
    /** The session EvdeDexSdk reads the brand id from; made by the logout when there is none. */
    public ChatSession session;

    /**
     * Ready only after messagingUi is set and Account2 reports it is initialized.
     */
    public final boolean isReady() {
        if (this.messagingUi != null) {
            if (Account2.isInitialized()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates one shared instance lazily. The lock is taken only while instance is still null.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }
}
