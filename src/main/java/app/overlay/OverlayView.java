/*
 * Contract for the on-screen caller overlay. It gives access to the overlay's context and root
 * view, and lets callers show or hide it. Its setters fill it from call log entries, caller lookup
 * results, reverse directory entries, spam information, premium number details and call legality.
 * The setters for background colour, spam entry and second text line are deprecated.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

import app.carrier.CallLogEntry;

import app.contact.CallerLookupInfo;

import directory.ReverseDirectoryEntry;

import app.telemarketing.CallLegality;

import spam.SpamInfo;
import spam.SpamStatus;

import com.orange.phone.premiumnumber.PremiumNumberInfo;

public interface OverlayView {
    Context getContext();

    View getView();

    void hide();

    @Deprecated
    void setBackgroundColor(CallerLookupInfo contactInfo);

    void setInfo(CallLogEntry callLogEntry);

    void setNumber(String number);

    void show();

    void showPremiumInfo(PremiumNumberInfo premiumNumberInfo);

    void bindAction(Context context, ReverseDirectoryEntry reverseDirectoryEntry);

    String formatLabel(SpamInfo spamInfo, CallLegality callLegality);

    void setCallerName(String name, String extra, boolean flag);

    @Deprecated
    void setEntry(SpamInfo spamInfo);

    void setLabel(String label);

    @Deprecated
    void setText2(String text);

    void setState(CallerLookupInfo contactInfo);

    void setSubtitle(String subtitle);

    void showDetails(String details, SpamStatus spamStatus);

    void showStatus(String status);

    void updateDisplay(SpamInfo spamInfo, CallLegality callLegality);
}
