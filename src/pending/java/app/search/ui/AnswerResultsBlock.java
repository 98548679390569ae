/*
 * Composer-taking lambda that calls SearchResultsKt.AnswerList with the results, view model, query
 * and two flags captured at construction. The composer passed as the first argument is the only
 * live input; the second argument is ignored.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.search.model.AnswerResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import search.viewmodel.SearchViewModel;

public final class AnswerResultsBlock implements Function2 {
    public final AnswerResults answerResults;
    public final SearchViewModel viewModel;
    public final String query;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Flags from the original call. Before the call, changed has 1 ORed in and goes through
     * updateChangedFlags, while defaults are forwarded exactly as stored.
     */
    public final int changed;
    public final int defaults;

    public AnswerResultsBlock(AnswerResults answerResults, SearchViewModel searchViewModel, String query, boolean firstFlag, boolean secondFlag, int changed, int defaults) {
        this.answerResults = answerResults;
        this.viewModel = searchViewModel;
        this.query = query;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Re-invokes the composable with updated change flags
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SearchResultsKt.AnswerList(this.answerResults, this.viewModel, this.query, this.firstFlag, this.secondFlag, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
