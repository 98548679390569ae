package app.kpi2;

import app.scenario.ScoringScenario;
import app.scenario.ShooterScenario;
import provider.GatewayConnector;
import gateway2.GatewayDataFetcher;
import bribenex.BribeNexProvider;
import bribenex.ResultHandler;
import alerting.log.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs gateway selection at most mMaxNumberOfRetry (3) times in a row. A null best gateway counts
 * an attempt and retries from the callback; a non-null one resets the count to 0.
 */
public final class RetryGatewaySelector {
    public final ArrayList mGateways;
    public final int mMaxNumberOfRetry = 3;
    public int mAttemptNumber = 0;

    public RetryGatewaySelector(ScoringScenario scenario) {
        this.mGateways = scenario.getCpeList();
    }

    public RetryGatewaySelector(ShooterScenario connectedScenario) {
        this.mGateways = connectedScenario.getCpeList();
    }

    public final void selectGateway(KpiProviderHost kpiHost) {
        // The count resets only on success, so after three null results every later call on this
        // instance does nothing.
        if (this.mAttemptNumber < this.mMaxNumberOfRetry) {
            LogUtils.logInfo("RetryGatewaySelector",
                    "Gateway selection try " + (this.mAttemptNumber + 1) + "/" + this.mMaxNumberOfRetry);

            GatewayConnector.Listener retryCallback = new GatewayConnector.Listener() {
                @Override
                public final void onConnected(GatewayDataFetcher bestGateway) {
                    if (bestGateway == null) {
                        mAttemptNumber++;
                        selectGateway(kpiHost);
                        return;
                    }
                    mAttemptNumber = 0;
                }
            };

            String providerName = "21_GATEWAY_PROVIDER";
            ConcurrentHashMap providers = kpiHost.providersByName;
            // A missing provider, or one that is not a BribeNexProvider, throws
            // UnsupportedOperationException.
            if (!providers.containsKey(providerName)) {
                throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + providerName);
            }
            KpiProvider provider = (KpiProvider) providers.get(providerName);
            if (!(provider instanceof BribeNexProvider gatewayProvider)) {
                throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + providerName);
            }

            // Each attempt starts with the provider's cached result and its time cleared.
            gatewayProvider.cachedResult = null;
            gatewayProvider.cachedResultTime = 0L;

            ArrayList cpeList = this.mGateways;
            ArrayList targetList;
            // The scenario's CPE list is copied when present; otherwise the provider builds the
            // targets.
            targetList = (cpeList != null) ? new ArrayList<>(cpeList) : gatewayProvider.buildTargets();

            gatewayProvider.secondaryFinder.find(targetList, new ResultHandler(gatewayProvider, retryCallback));
        }
    }
}
