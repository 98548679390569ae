/*
 * Forwards each structured-content result message to the log, at a level chosen from its type.
 */
package app.bot.view;

import ui.callbacks.ResultCallback;
import ui.callbacks.StructuredContentType;
import app.errors.ErrorCode;
import app.common.Log2;

public final class StructuredContentLogger implements ResultCallback {
    @Override
    public void onResult(StructuredContentType type, String message) {
        // Maps the level's ordinal to the matching logger call
        switch (type.ordinal()) {
            case 0:
                Log2.error("AmsBotStructuredContentViewHolder", ErrorCode.ERR_0000015C, message);
                break;
            case 1:
                Log2.warn("AmsBotStructuredContentViewHolder", message);
                break;
            case 2:
                Log2.info("AmsBotStructuredContentViewHolder", message);
                break;
            case 4:
                Log2.verbose("AmsBotStructuredContentViewHolder", message);
                break;
            // Ordinal 0 logs as an error with an error code, 1 as a warning, 2 as info and 4 as
            // verbose; ordinal 3 and any ordinal above 4 fall through to debug.
            default:
                Log2.debug("AmsBotStructuredContentViewHolder", message);
                break;
        }
    }
}
