/*
 * Compose lambda that calls the fragment's Content with changed flags 0 when the composer check
 * passes.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileContentLambda implements Function2 {
    public final ProfileFragment fragment;

    public ProfileContentLambda(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The check gets bit 0 of the flags and whether the low two bits differ from 2; flags 2
        // give 0 and false.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            this.fragment.Content(composer, 0);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
