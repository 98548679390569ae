/*
 * Reacts to each ApiResult2 emitted for the advantages screen by driving O2AdvantagesFragment's
 * patience indicator, layout, list and error state. Empty and Loading show the indicator. Success
 * hides it for fresh results, installs the content layout on the first response, sets the activity
 * title from the edito, builds the RecyclerView and adapter when they are missing, then shows
 * content or an error depending on cache validity. Failure hides the indicator and shows an error
 * only when no list has been built yet. The fragment's advantageResponse, recyclerView and adapter
 * fields hold state across results: they start null, are filled once and are reused by later
 * results.
 */
package advantage;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.care.core.ui.BaseActivity;
import com.orange.care.o2.model.o2.Edito;
import com.orange.care.o2.model.o2.O2ResponseAdvantage;
import com.orange.mysosh.R;

import app.advantages.AdvantagesAdapter;
import app.appointment.model.ApiResult2;
import app.appointment.model.DataSource;
import app.billing.ErableException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 callback whose invoke always returns Unit.INSTANCE; the argument must be an
 * ApiResult2, or the cast throws ClassCastException.
 */
public final class AdvantageResultHandler implements Function1 {
    public final O2AdvantagesFragment fragment;

    public AdvantageResultHandler(O2AdvantagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult2 result = (ApiResult2) obj;
        boolean z = result instanceof ApiResult2.Empty || result instanceof ApiResult2.Loading;
        O2AdvantagesFragment fragment = this.fragment;
        // Empty and Loading mean loading is in progress, so the patience indicator is shown.
        if (z) {
            FragmentActivity activity = fragment.getActivity();
            // The indicator is only reachable through a BaseActivity host; when the fragment is
            // detached or hosted elsewhere the step is skipped.
            BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
            if (baseActivity != null) {
                baseActivity.setPatienceVisible(true);
            }
        } else if (result instanceof ApiResult2.Success) {
            ApiResult2.Success success = (ApiResult2.Success) result;
            // A cached result that did not come from the network leaves the indicator on, since
            // loading is still under way; a network result or any uncached one ends the wait.
            if (success.source == DataSource.NETWORK || !success.cached) {
                FragmentActivity activity2 = fragment.getActivity();
                BaseActivity baseActivity2 = activity2 instanceof BaseActivity ? (BaseActivity) activity2 : null;
                if (baseActivity2 != null) {
                    baseActivity2.setPatienceVisible(false);
                }
            }
            O2ResponseAdvantage o2ResponseAdvantage = (O2ResponseAdvantage) success.data;
            // Only the first Success stores the response and inflates the layout, so
            // advantageResponse keeps that first response even as later results arrive.
            if (fragment.advantageResponse == null) {
                fragment.advantageResponse = o2ResponseAdvantage;
                fragment.setContentView(R.layout.o2_advantage_fragment);
            }
            Edito edito = o2ResponseAdvantage.getEdito();
            if (edito != null) {
                Activity activity3 = fragment.getActivity();
                if (activity3 != null) {
                    activity3.setTitle(edito.getTitle());
                }
            }
            // The RecyclerView is looked up after the layout exists, and requireView throws if the
            // fragment has no view; if the id is not found the field stays null and the next
            // Success looks again.
            if (fragment.recyclerView == null) {
                View findViewById = fragment.requireView().findViewById(R.id.o2_advantage_rv);
                RecyclerView recyclerView = (RecyclerView) findViewById;
                fragment.recyclerView = recyclerView;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                }
            }
            AdvantagesAdapter advantagesAdapter = fragment.adapter;
            // On the first success the adapter is created (null when no activity is attached) and
            // attached; afterwards the new response is pushed into the existing adapter and the
            // whole list is redrawn.
            if (advantagesAdapter == null) {
                FragmentActivity activity4 = fragment.getActivity();
                AdvantagesAdapter advantagesAdapter2 = null;
                if (activity4 != null) {
                    advantagesAdapter2 = new AdvantagesAdapter(activity4, o2ResponseAdvantage);
                }
                fragment.adapter = advantagesAdapter2;
                RecyclerView recyclerView2 = fragment.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setAdapter(advantagesAdapter2);
                }
            } else {
                advantagesAdapter.setAdvantages(o2ResponseAdvantage);
                RecyclerView.Adapter currentAdapter = fragment.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
                RecyclerView recyclerView3 = fragment.recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(fragment.adapter);
                }
            }
            // Data that fails isValidForCache is still bound to the list, but the fragment then
            // shows its error state with null messages instead of the content.
            if (o2ResponseAdvantage.isValidForCache()) {
                fragment.setContentShown(true, true);
            } else {
                fragment.showError(null, null);
            }
        } else if (result instanceof ApiResult2.Failure) {
            FragmentActivity activity5 = fragment.getActivity();
            BaseActivity baseActivity3 = activity5 instanceof BaseActivity ? (BaseActivity) activity5 : null;
            String str = null;
            if (baseActivity3 != null) {
                baseActivity3.setPatienceVisible(false);
            }
            Exception throwable = ((ApiResult2.Failure) result).cause;
            // Once a list exists, a failure leaves the old content on screen; with no list yet,
            // the error uses the user messages of an ErableException, and for any other cause both
            // messages are null.
            if (fragment.recyclerView == null) {
                String str2 = null;
                if (throwable instanceof ErableException) {
                    str = ((ErableException) throwable).getUserMessage();
                    str2 = ((ErableException) throwable).getUserSubMessage();
                }
                fragment.showError(str, str2);
            }
        } else {
            // Empty, Loading, Success and Failure are handled above; any other ApiResult2 subtype
            // throws.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
