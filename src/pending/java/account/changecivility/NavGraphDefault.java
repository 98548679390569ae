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
        s.m_2 scope = (s.m_2) obj;
        x5.b0_2 entry = (x5.b0_2) obj2;
        Composer composer = (Composer) obj3;
        androidx.appcompat.widget.x_2.b((Integer) obj4, scope, "$this$composable", entry, "it");
        // The flags are a fixed 8, and the entry is never read, so every visit builds the same
        // content from the captured view model.
        ChangeCivilityFormKt.ChangeCivilityContent(this.accountViewModel, composer, 8);
        return Unit.INSTANCE;
    }
}
