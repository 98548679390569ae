package app.chat;

/**
 * The SDK's session as SdkManager holds it: the brand it was set up for (EvdeDexSdk.isInitialized
 * takes it when no brand id is set yet).
 */
public final class ChatSession {
    public String brandId;
}
