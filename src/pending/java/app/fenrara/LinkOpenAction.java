package app.fenrara;

import android.content.Context;

import com.orange.care.core.model.link.Link;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import state.ExtenderLinks;
import fenrara.ExtenderSetupViewModel;

public final class LinkOpenAction implements Function0 {
    public final ExtenderSetupViewModel viewModel;
    public final Context context;

    public LinkOpenAction(ExtenderSetupViewModel extenderSetupViewModel, Context context) {
        this.viewModel = extenderSetupViewModel;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Uses the alternate link table, unlike ExternalLinkOpenAction. The key is read from the
        // view model when invoked, so later changes apply.
        Map<String, Link> links = ExtenderLinks.alternateLinks;
        String linkKey = this.viewModel.linkKey;
        LinkNavigator.openLink(this.context, linkKey, links);
        return Unit.INSTANCE;
    }
}
