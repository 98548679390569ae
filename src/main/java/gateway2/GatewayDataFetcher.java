package gateway2;

import auth.AuthenticationCallback;

import app.mapping.ResultMapping;

import gateway3.RawGateway;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Permet de fetcher à travers les niveaux du gateway.
 * <p>
 * Les données provenant des niveaux du gateway peuvent etre remontées à
 * travers un Lisneter 'FetchListener<D>' prenant en paramètre le
 * résultat attendu.
 * <p>
 * Pour réaliser cette tache, il utilise un processus en deux phases:
 * - tout d'abord la recherche d'authentification,
 * - puis le fetch des données.
 * <p>
 * Cette classe a la responsabilité de:
 * <p>
 * 1) Gérer les requêtes nécessaire à la recherche de l'information à ce endpoint.
 * Ces requêtes sont exécutées dans un executor interne à cet objet.
 * Le retour de chaque requête est pushé dans un cache {@link GatewayData.GatewayDataCache}.
 * <p>
 * 2) Remmonter/envoyer à un listener externe le résultat de la requête sous la forme
 * d'un object {@link RawGateway}.
 * <p/>
 * D est le type de données à remonter
 * B est le type de GatewayDataCache à utiliser.
 *
 * @param <C> Type de GatewayClient à utiliser.
 * @param <G> Type de GatewayResult contenant le résultat du endpoint authentification.
 * @param <B> Type de GatewayDataCache à utiliser
 * @param <D> Type de l'object GatewayData encapsulée dans le GatewayDataCache.
 * @param <M> Type de mapper à utiliser pour la transformation mapping des objets GatewayData.
 * @param <A> Object de type Api à utiliser lors de l'authentification au endpoint de requête.
 * @param <R> Object de type Api à utiliser lors de la récupération de données au endpoint de requête.
 */
public abstract class GatewayDataFetcher<C extends GatewayClient,
        G extends ApiResult2,
        B extends GatewayData.GatewayDataCache<D>,
        D extends GatewayData,
        M extends ResultMapping, A extends G,
        R extends G> {

    /**
     * Interface utilisée permettant d'écouter le résultat d'une tentative de recherche.
     *
     * @param <D> Type de résultat attendu
     */
    public interface FetchListener<D> {
        /**
         * Fonction à appeler lorsqu'une nouvelle information de type 'D' est disponible.
         *
         * @param source L'objet à appelant.
         * @param result L'objet résultat de type 'T'.
         */
        void onResult(GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?> source, D result);
    }

    /**
     * L'objet utilisée pour remonter
     */
    public final M mapper;

    /**
     * Object contenant le résultat de l'authentification.
     */
    public final AtomicReference<G> authResponse;

    /**
     * L'objet client utilisée pour fetcher les données à travers l'API
     * REST du Gateway.
     */
    public final C gatewayClient;

    /**
     * L'executor dédié pour fetcher les données.
     */
    public final ExecutorService executor;

    /**
     * Future associé au 'runnable' qui est associé à ce gatewayDataFetcher
     */
    public Future future;

    /**
     * Constructeur.
     *
     * @param gatewayClient L'objet client utilisée pour fetcher les données à travers l'API
     *                      REST du Gateway.
     * @param mapper        Mapper à utiliser pour la transformation mapping des objets GatewayData.
     */
    @SuppressWarnings("unchecked")
    public GatewayDataFetcher(C gatewayClient,
                              M mapper) {

        // Initialisation de l'exécuteur
        this.executor = Executors.newSingleThreadExecutor();

        // Initialiser les informations de base
        this.gatewayClient = gatewayClient;
        // GatewayDataListener uses this mapper to turn GatewayData into RawGateway before
        // notifying the outer listener.
        this.mapper = mapper;
        // Starts empty. GatewayAuthCallback sets it on success and clears it to null on failure.
        // Both writes happen on OkHttp callback threads, which is why this is an atomic reference.
        this.authResponse = new AtomicReference<>();
    }

    /**
     * Obtenir le résultat contenu dans l'object cache.
     *
     * @return le résultat contenu dans l'object cache.
     */
    public abstract B getAuthResponse();

    /**
     * Creation du endpoint pour la requête.
     *
     * @return Endpoint pour la requête.
     */
    public abstract GatewayRequest createEndpoint();

    /**
     * Obtenir le endpoint permettant d'obtenir les données.
     *
     * @return Le endpoint permettant d'obtenir les données.
     */
    public abstract GatewayRequest<R> getRequestEndpoint();

    /**
     * Fonction interne à appeller pour réaliser la recherche d'authentification.
     *
     * @param callback Object permettant de remonter le résultat d'authentification.
     */
    public final void authenticate(AuthenticationCallback callback) {

        // Créer un objet request à utiliser
        final GatewayRequest apiRequest = createEndpoint();

        // Otherwise the result arrives later through GatewayAuthCallback, which stores it in
        // authResponse before notifying. A null endpoint means no authentication step: the
        // callback hears true at once, on the calling thread.
        if(apiRequest != null) {

            // Définition du callback
            final GatewayAuthCallback apiCallback =
                    new GatewayAuthCallback(callback, this);

            // Lancer la recherche authentification
            gatewayClient.execute(apiRequest, apiCallback);

        } else {
            // Aucune requête d'authentification à exécuter
            callback.onAuthenticationResult(true);
        }
    }

    /**
     * Fonction publique à appeler pour réaliser une recherche asynchrone.
     *
     * @param listener Object permettant de remonter le résultat final.
     */
    public final void fetchAsync(FetchListener<RawGateway> listener) {

        // Envelopper le listener
        final GatewayDataListener fetchListener = new GatewayDataListener(this, listener);

        // On lance le runnable que si nous n'en avons pas déjà un en cours.
        synchronized (this) {
            // Only one fetch runs at a time. While one is pending, further calls are dropped and
            // their listeners are never notified. GatewayFetchTask resets future to null under the
            // same lock when it finishes, and only then can a new fetch start.
            if (future == null) {
                // Executer le 'future' associé au runnable.
                future = executor.submit(new GatewayFetchTask(this, fetchListener));
            }
        }
    }

    /**
     * Cette fonction doit s'occuper non seulement de lancer plusieurs requêtes
     * mais aussi d'interpréter le résultat!
     *
     * @param cache Object contenant l'authentification.
     * @return La map des requêtes à effectuer.
     */
    public abstract Map<GatewayRequest<? extends G>, GatewayClient.GatewayCallback<? extends G>>
    mapEndpoints(B cache);

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Includes the pending future, which is null when no fetch is running.
        return "GatewayDataFetcher{" +
                "mAuthenticationResponse=" + authResponse +
                ", mGatewayClient=" + gatewayClient +
                ", mGatewayDataMapper=" + mapper +
                ", mExecutorService=" + executor +
                ", mFuture=" + future +
                '}';
    }
}
