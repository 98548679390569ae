package account.changecivility;

import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NavGraphDefault implements Function4 {
    public final AccountViewModel accountViewModel;

    public NavGraphDefault(AccountViewModel accountViewModel) {
        this.accountViewModel = accountViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.animation.AnimatedContentScope scope = (androidx.compose.animation.AnimatedContentScope) obj;
        androidx.navigation.NavBackStackEntry entry = (androidx.navigation.NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$composable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "it");
        // The flags are a fixed 8, and the entry is never read, so every visit builds the same
        // content from the captured view model.
        ChangeCivilityFormKt.ChangeCivilityContent(this.accountViewModel, composer, 8);
        return Unit.INSTANCE;
    }
}
