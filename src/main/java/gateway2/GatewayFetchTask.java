package gateway2;

import alerting.log.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable exécutant plusieurs requêtes simultanées afin de remplir un cache de résultats.
 */
public final class GatewayFetchTask implements Runnable {

    /**
     * Timeout en cas de risque de blocage
     */
    private static final long TIMEOUT = 10;

    /**
     * Unité de temps utilisée par le {@code TIMEOUT}
     */
    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    /**
     * Objet utilisée pour fetcher à travers les API gateway.(this)
     */
    public final GatewayDataFetcher fetcher;

    /**
     * Object utilisée pour remonter le résultat.
     */
    public final GatewayDataListener mapper;

    /**
     * Constructeur
     *
     * @param fetcher Objet utilisée pour fetcher à travers les API gateway.
     * @param mapper  Object utilisée pour remonter le résultat.
     */
    public GatewayFetchTask(GatewayDataFetcher fetcher, GatewayDataListener mapper) {
        this.fetcher = fetcher;
        this.mapper = mapper;
    }

    /**
     * Runs on the fetcher's single-thread executor. It sends every request from mapEndpoints at
     * once and waits for all of them or for the timeout. It then hands the cache result to the
     * mapper and frees the fetcher for the next fetchAsync.
     */
    @Override
    public void run() {

        // Le cache contenant le résultat
        GatewayData.GatewayDataCache cache = fetcher.getAuthResponse();

        // Etat interne
        final AtomicBoolean isAlreadyAuthenticated = new AtomicBoolean(false);

        // Les endpoints à appeller pour renouveler le cache
        Map<GatewayRequest<? extends ApiResult2>, GatewayClient.GatewayCallback<? extends ApiResult2>>
                endpoints =
                fetcher.mapEndpoints(cache);

        // Countdown loock utilisé pour attendre chaque requête
        final CountDownLatch countDownLatch = new CountDownLatch(endpoints.size());

        // Map des erreurs par requête
        final ConcurrentHashMap<GatewayRequest<? extends ApiResult2>, Throwable> requests =
                new ConcurrentHashMap<>();

        // Exécuter les requêtes
        for (Map.Entry<GatewayRequest<? extends ApiResult2>, GatewayClient.GatewayCallback<? extends ApiResult2>>
                entry : endpoints.entrySet()) {
            // Each request gets its own latch callback, all sharing one flag and one error map.
            // isAlreadyAuthenticated is the flag that a DeviceApi failure sets to stop recording
            // errors.
            GatewayRequest<? extends ApiResult2> apiRequest = entry.getKey();
            GatewayClient.GatewayCallback<? extends ApiResult2> callback = entry.getValue();
            fetcher.gatewayClient.execute(
                    apiRequest,
                    new GatewayLatchCallback(
                            fetcher, callback, countDownLatch,
                            isAlreadyAuthenticated, requests, apiRequest));
        }

        // Attendre le resultat de chaque requêtes!
        try {
            // With no endpoints the latch starts at zero and this returns at once. On timeout the
            // returned false is ignored and the task continues with whatever has arrived.
            countDownLatch.await(TIMEOUT, TIMEOUT_UNIT);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, but the task still delivers a result.
            LogUtils.logInfo("GatewayDataFetcher", e.getMessage());
        }

        // Sauvegarder les erreurs dans le cache.
        cache.cache = new HashMap<>(requests);

        // Communiquer le résultat au mapper
        GatewayData gatewayData = (GatewayData) cache.get();
        // Errors recorded after the copy above, for example by requests still running past the
        // timeout, are not in the cache handed over here.
        mapper.onResult(fetcher, gatewayData);

        // Libérer la ressource!
        synchronized (fetcher) {
            // Libérer la reférence au future => on est arrivé en fin de traitement.
            fetcher.future = null;
        }
    }
}
