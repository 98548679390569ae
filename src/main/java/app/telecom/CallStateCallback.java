/*
 * Receives telecom Call.Callback events for one PhoneNumberInfo. onStateChanged first turns the
 * platform state into the app's numeric code and marks the info connected when the call rings.
 * Every event except onCallDestroyed then goes to CallSession.abort, while onCallDestroyed
 * unregisters the callback stored on the info.
 */
package app.telecom;

import android.telecom.Call;
import android.telecom.InCallService;

import java.util.List;
import java.util.Objects;

import app.contact.CallerInfoCache;

public final class CallStateCallback extends android.telecom.Call.Callback {

    /**
     * Shared with the caller: this class writes its connected flag and reads its callback field.
     */
    public final CallerInfoCache.PhoneNumberInfo phoneInfo;

    public CallStateCallback(CallerInfoCache.PhoneNumberInfo info) {
    	super();
    	this.phoneInfo = info;
    }

	@Override
    public final void onStateChanged(Call call, int state) {
        Objects.toString(call);
        
        // Maps the telecom call state to the app's own state code.
        int callState;
        switch (state) {
            case Call.STATE_ACTIVE:
                callState = 3;
                break;
            case Call.STATE_DIALING:
                callState = 6;
                break;
            case Call.STATE_RINGING:
                callState = 4;
                break;
            case Call.STATE_HOLDING:
                callState = 8;
                break;
            case Call.STATE_DISCONNECTED:
                callState = 10;
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                callState = 12;
                break;
            // New and connecting share code 13, so later code cannot tell them apart; any unlisted
            // state becomes 0.
            case Call.STATE_NEW:
            case Call.STATE_CONNECTING:
                callState = 13;
                break;
            case Call.STATE_DISCONNECTING:
                callState = 9;
                break;
            default:
                callState = 0;
                break;
        }
        
        // Of the codes assigned above only ringing's 4 passes this test, so an active call (3)
        // leaves connected unchanged.
        if ((callState == 4) || (callState == 5)) {
            phoneInfo.connected = true;
        }
        
        // Runs for every state, after the connected flag has been set.
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onParentChanged(Call call, Call newParent) {
        Objects.toString(call);
        Objects.toString(newParent);
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onChildrenChanged(Call call, List<Call> children) {
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onDetailsChanged(Call call, Call.Details details) {
        Objects.toString(call);
        Objects.toString(details);
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onCannedTextResponsesLoaded(Call call, List<String> cannedTextResponses) {
        Objects.toString(call);
        Objects.toString(cannedTextResponses);
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onPostDialWait(Call call, String remainingChars) {
        Objects.toString(call);
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onVideoCallChanged(Call call, InCallService.VideoCall videoCall) {
        Objects.toString(call);
        Objects.toString(videoCall);
        CallSession.abort(phoneInfo);
        throw null;
    }

    @Override
    public final void onCallDestroyed(Call call) {
        Objects.toString(call);
        // Unregisters the callback held by the info rather than this instance; they are the same
        // object when the info's constructor created this callback from itself.
        call.unregisterCallback(phoneInfo.callback);
    }

    @Override
    public final void onConferenceableCallsChanged(Call call, List<Call> conferenceableCalls) {
        CallSession.abort(phoneInfo);
        throw null;
    }

}
