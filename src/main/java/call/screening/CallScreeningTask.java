/*
 * Decides what happens to an incoming call once its spam lookup result arrives. It reads whether a
 * message with code 123 is still pending on the shared Handler. When the range-type feature is on,
 * it classifies the number's range. Blockable calls go to checkSpamAndBlock with a
 * CallBlockListener built from the same handler and call data. Other calls are let through only if
 * that message was still pending.
 */
package call.screening;

import android.os.Handler;
import android.telecom.Call;

import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.telemarketing.CallLegality;
import com.orange.care.antispam.service.CallBlockListener;
import com.orange.care.antispam.service.CallScreeningHandler;
import com.orange.care.antispam.service.CallScreeningServiceImpl;
import com.orange.phone.settings.multiservice.MultiServiceManager;
import spam.SpamInfo;

import java.util.Objects;

public final class CallScreeningTask {
    public final LookupManager callback;
    public final NormalizedPhoneNumber numberResolver;
    public final Call.Details callDetails;
    public final CallScreeningHandler screeningService;
    public final String callId;
    public final CallScreeningServiceImpl screeningImpl;

    public final Handler handler;

    public CallScreeningTask(
            final Handler handler,
            LookupManager callback,
            final NormalizedPhoneNumber numberResolver,
            final CallScreeningHandler screeningService,
            final Call.Details callDetails,
            final String callId,
            final CallScreeningServiceImpl screeningImpl) {
        this.handler = handler;
        this.callback = callback;
        this.numberResolver = numberResolver;
        this.screeningService = screeningService;
        this.callDetails = callDetails;
        this.callId = callId;
        this.screeningImpl = screeningImpl;
    }

    /**
     * spamInfo may describe a clean or a spammy number; isBlockable judges it together with the
     * range type.
     */
    public final void screenCall(final SpamInfo spamInfo) {

        // Vérifie si un message 123 est encore en attente sur le handler.
        final boolean isWaitingDialContext = handler.hasMessages(123);

        final CallLegality rangeType;
        // When the feature is off, rangeType stays null, and that null is passed to both
        // isBlockable and checkSpamAndBlock.
        if (MultiServiceManager.instance.isRangeTypeEnabled()) {
            rangeType = callback.getRangeType(numberResolver);
        } else {
            rangeType = null;
        }

        Objects.toString(spamInfo);
        Objects.toString(rangeType);

        // Blocage en cas de spam ou appels suspects :
        if (CallScreeningHandler.isBlockable(spamInfo, rangeType)) {
            CallBlockListener listener = new CallBlockListener(handler, screeningService, callDetails, callId, numberResolver);
            screeningService.checkSpamAndBlock(screeningImpl, callId, spamInfo, rangeType, listener);
        } else {
            // Sans blocage : si un message est en attente, on vide le handler et on laisse passer l'appel.
            if (isWaitingDialContext) {
                // removeCallbacksAndMessages(null) clears every pending callback and message on
                // this handler, not only code 123, before passing the call through. If the message
                // was no longer pending, a non-blockable call is not acted on here.
                handler.removeCallbacksAndMessages(null);
                screeningService.passThroughCall(callDetails, callId);
            }
        }
    }
}
