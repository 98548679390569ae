/*
 * Callback for a PageEngagement request: onSuccess gets non-null data, and onError gets a type
 * with a possibly null Exception.
 */
package util.callback;

import analytics.PageEngagement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestCallback extends ErrorCallback<PageEngagement, Exception> {
    void onSuccess(@NotNull PageEngagement data);
    void onError(@NotNull EngagementErrorType type, @Nullable Exception error);
}
