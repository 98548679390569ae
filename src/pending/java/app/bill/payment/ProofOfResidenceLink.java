package app.bill.payment;

import payment.BillZoomFragment;
import androidx.compose.runtime.Composer;
import com.orange.care.bill.model.bill.zoom.BillProofOfResidence;
import com.orange.ob1.compose.components.TextsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Renders the proof's text as a text link whose click runs a ProofOfResidenceAction for the same
 * proof and fragment.
 */
public final class ProofOfResidenceLink implements Function2 {
    public final BillZoomFragment callbacks;
    public final BillProofOfResidence proof;

    public ProofOfResidenceLink(BillProofOfResidence billProofOfResidence, BillZoomFragment billZoomFragment) {
        this.proof = billProofOfResidence;
        this.callbacks = billZoomFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) flagsArg).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            BillProofOfResidence billProofOfResidence = this.proof;
            String text = billProofOfResidence.getText();
            // A missing text is shown as an empty link rather than passing null on.
            if (text == null) {
                text = "";
            }
            boolean proofChanged = composer.changed(billProofOfResidence);
            BillZoomFragment callbacksVar = this.callbacks;
            // Non-short-circuit | so composer.z runs for both inputs on every pass, whatever the
            // first call returns.
            boolean changed = proofChanged | composer.changed(callbacksVar);
            // Reuse the remembered click action unless one of its inputs changed
            Object onClick = composer.rememberedValue();
            // A new action is also built when the value read back equals Composer.Companion.getEmpty().
            if (changed || onClick == Composer.Companion.getEmpty()) {
                onClick = new ProofOfResidenceAction(billProofOfResidence, callbacksVar);
                composer.updateRememberedValue(onClick);
            }
            TextsKt.OB1TextLink_mMTyPDE(null, text, 0L, null, false, false, false, true, null, false, (Function0) onClick, composer, 12582912, 0, 893);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
