/*
 * Collects Boolean results from several ResultCollector instances. Once pendingCount reaches zero,
 * it finishes the owner's AsterModifyFragment query and schedules a success or failure task on
 * TaskExecutor. Each collector accepts one result. The last outstanding result, if not final, is
 * posted again after 100 ms through ResultPoster with isFinal set. pendingCount starts at 0 and
 * must be set to the number of collectors before results arrive, or it never reaches zero.
 */
package app.audio;

import app.broadcast2.AnalyticsConfig;
import app.request.AsterModifyFragment;
import app.request.AuthenticationException;
import app.request.QueryFailedTask;
import async.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResultAggregator<T> {
    public final com.google.maps.android.clustering.view.a_2 owner;
    public final java.util.ArrayList<T> results;
    public int pendingCount = 0;

    public ResultAggregator(final com.google.maps.android.clustering.view.a_2 owner) {
        this.owner = owner;
        this.results = new ArrayList<>();
    }

    public final class ResultCollector {
        public boolean completed = false;

        public ResultCollector() {
        }

        public final void onResult(final Boolean result, final boolean isFinal) {
            final ResultAggregator<T> aggregator = ResultAggregator.this;
            final java.util.ArrayList<T> results = aggregator.results;
            if (!completed) {
                boolean allSucceeded;
                // The last pending result is retried shortly unless it is final
                if (aggregator.pendingCount != 1 || isFinal) {
                    completed = true;
                    results.add((T) result);
                    aggregator.pendingCount--;
                    if (aggregator.pendingCount == 0) {
                        final AsterModifyFragment query = (AsterModifyFragment) aggregator.owner.a;
                        allSucceeded = true;

                        final Iterator<T> iterator = results.iterator();
                        while (iterator.hasNext()) {
                            final Boolean result2 = (Boolean) iterator.next();
                            // Null results are skipped, so true, null, true counts as success,
                            // while any false means failure.
                            if (result2 != null) {
                                allSucceeded = result2 & allSucceeded;
                            }
                        }

                        if (allSucceeded) {
                            query.finishQuery();
                            if (query.callback != null) {
                                TaskExecutor.execute(new AuthenticationException(query));
                            }
                        } else {
                            // finishQuery runs in both branches before the callback task is
                            // scheduled; without a callback, only finishQuery happens.
                            query.finishQuery();
                            if (query.callback != null) {
                                final Exception ex = new Exception("unexpected QueryMessages");
                                TaskExecutor.execute(new QueryFailedTask(query, ex));
                            }
                        }
                    }
                } else {
                    AnalyticsConfig.instance.handler.postDelayed(new ResultPoster(this, result), 100);
                }
            }
        }
    }
}
