package app.bill.payment;

import payment.BillZoomFragment;
import androidx.compose.runtime.Composer;
import com.orange.care.bill.model.bill.zoom.BillProofOfResidence;

import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.ComposableContent;
import state.RememberKt;

/**
 * Composable body that wraps the proof-of-residence link in AppTheme, passing the visible flag as
 * its first argument.
 */
public final class ProofOfResidenceContent implements Function2 {
    public final BillZoomFragment callbacks;
    public final BillProofOfResidence proof;
    public final boolean visible;

    public ProofOfResidenceContent(boolean z, BillProofOfResidence billProofOfResidence, BillZoomFragment billZoomFragment) {
        this.visible = z;
        this.proof = billProofOfResidence;
        this.callbacks = billZoomFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) flagsArg).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // A new ProofOfResidenceLink is built on each pass through this branch, capturing the
            // current proof and fragment.
            ComposableContent content = RememberKt.rememberHolder(-1435161156, new ProofOfResidenceLink(this.proof, this.callbacks), composer);
            AppThemeKt.AppTheme(this.visible, false, null, content, composer, 3072, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
