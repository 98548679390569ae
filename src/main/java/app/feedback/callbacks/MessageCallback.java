/*
 * Declares a callback taking two nullable strings in one method.
 */
package app.feedback.callbacks;

import org.jetbrains.annotations.Nullable;

public interface MessageCallback {
    void onMessage(@Nullable String str, @Nullable String str2);
}
