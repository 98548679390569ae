/*
 * Callback contract for receiving the status a user gives a call from a CallSpamReportView; both
 * arguments are declared non-null.
 */
package spam.overlay;

import com.orange.care.antispam.overlay.CallSpamReportView;

import org.jetbrains.annotations.NotNull;

import spam.SpamStatus;

public interface SpamReportCallback {
    void onReport(@NotNull CallSpamReportView view, @NotNull SpamStatus spamStatus);
}
