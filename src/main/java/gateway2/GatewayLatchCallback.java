package gateway2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.gateway.api.DeviceApi;

/**
 * Classe proposant un callback par défaut pouvant etre utilisé
 * pour traiter les réponses d'une opération asynchrone
 * utilisant le client {@link GatewayClient}
 */
public final class GatewayLatchCallback extends GatewayClient.GatewayCallback {

    /**
     * Callback générique remontant l'exécution de la requête du gateway.
     */
    public final GatewayClient.GatewayCallback callback;

    /**
     * L'object utilisé pour signaler la fin d'une requête
     */
    public final CountDownLatch latch;

    /**
     * Object utilisée pour remonter l'exception à travers les différents contextes.
     */
    public final ConcurrentHashMap<GatewayRequest<? extends ApiResult2>, Throwable> results;

    /**
     * Objet utilisé pour fetcher à travers les API gateway.
     */
    public final GatewayDataFetcher fetcher;

    /**
     * Indicateur d'annulation des requêtes en cours.
     */
    public final AtomicBoolean cancelled;

    /**
     * Requête associée à ce callback.
     */
    public final GatewayRequest<? extends ApiResult2> endpoint;


    /**
     * @param cancelled Indicateur d'annulation
     * @param latch    L'object utilisé pour signaler la fin d'une requête
     * @param results  Object contenant le résultat à remonter au foncteur
     * @param endpoint  Request
     */
    public GatewayLatchCallback(GatewayDataFetcher fetcher,
                                GatewayClient.GatewayCallback callback,
                                    CountDownLatch latch,
                                    AtomicBoolean cancelled,
                                    ConcurrentHashMap<GatewayRequest<? extends ApiResult2>, Throwable>
                                            results,
                                    GatewayRequest<? extends ApiResult2> endpoint) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.latch = latch;
        this.cancelled = cancelled;
        this.results = results;
        this.endpoint = endpoint;
    }

    /**
     * Notifier le succès de la requête
     *
     * @param status résultat
     */
    @Override
    public void onSuccess(Object status) {
        // The wrapped callback runs before countDown, so its result is in place when the waiting
        // task wakes.
        callback.onSuccess(status);
        // Signaler la fin de la requête
        latch.countDown();
    }

    /**
     * Notifier l'échec de la requête
     *
     * @param errorCode   code erreur
     * @param exception exception
     */
    @Override
    public void onFailure(final Integer errorCode, IOException exception) {

        // Conserver l'erreur tant que les requêtes n'ont pas été annulées
        if (!cancelled.get()) {
            // Once a DeviceApi failure has set cancelled, later failures are no longer recorded,
            // mostly calls aborted by cancelAll. The DeviceApi error itself is still recorded
            // because the flag is set only afterwards.
            results.put(endpoint, exception);
        }

        // Annuler toutes les requêtes dès qu'un échec est déclaré sur DeviceApi.
        if (endpoint instanceof DeviceApi) {
            // cancel all pending requests
            OkHttpClient httpClient = fetcher.gatewayClient.httpClient;
            // cancelAll stops every queued and running call of the shared OkHttpClient, not only
            // this fetcher's requests.
            Dispatcher dispatcher = httpClient.dispatcher();
            dispatcher.cancelAll();

            // Déclarer le status
            cancelled.compareAndSet(false, true);
        }

        // Each request must count down exactly once, on success or failure. A missing count leaves
        // the fetch task waiting until its timeout.
        callback.onFailure(errorCode, exception);

        // Signaler la fin de la requête
        latch.countDown();
    }
}
