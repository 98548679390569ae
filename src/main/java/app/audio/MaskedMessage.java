/*
 * Pairs the text for storage with the text for the server, plus whether masking happened and which
 * source did it. Construction logs both texts after passing them through Log2.mask.
 */
package app.audio;

import app.common.Log2;

public final class MaskedMessage {
    public String dbMessage;
    public String serverMessage;
    public final boolean masked;
    public final String maskSource;

    public MaskedMessage(String dbMessage, String serverMessage, boolean masked, String maskSource) {
        this.dbMessage = dbMessage;
        this.serverMessage = serverMessage;
        this.masked = masked;
        this.maskSource = maskSource;

        Log2.d("MaskedMessage", "dbMessage: " + Log2.mask(dbMessage) + ", serverMessage: " + Log2.mask(this.serverMessage) + ", isMasked: " + masked);
    }
}
