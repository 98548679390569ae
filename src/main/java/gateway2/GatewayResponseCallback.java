package gateway2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import alerting.log.LogUtils;

/**
 * Classe proposant un callback par défaut pouvant etre utilisé
 * pour traiter les réponses en retour d'une opération asynchrone
 * utilisant le client {@link GatewayClient}
 */
public final class GatewayResponseCallback implements Callback {

    /**
     * Request appelé à partir de l'API gateway
     */
    public final Request request;

    /**
     * Callback générique remontant l'exécution de la requête du gateway.
     */
    public final GatewayClient.GatewayCallback callback;

    /**
     * Objet permettant de parser le résultat d'un appel au service du gateway.
     */
    public final GatewayRequest endpoint;

    /**
     * Constructeur. Spécification du endpoint et de la requête associée.
     *
     * @param request  La requête émise par l'HTTP client.
     * @param endpoint Le endpoint initiant le service avec ses paramètres.
     */
    @SuppressWarnings("unchecked")
    public GatewayResponseCallback(Request request,
                                   GatewayClient.GatewayCallback callback,
                                   GatewayRequest endpoint) {
        this.request = request;
        this.callback = callback;
        this.endpoint = endpoint;
    }

    /**
     * Cette méthode est invoquée en cas d'échec de la requête
     *
     * @param call     call
     * @param exception exception
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        // Network errors and calls cancelled through the dispatcher land here. The error code is
        // null because there is no HTTP status.
        LogUtils.logDebug("GatewayClient", "Failed to execute " + request + ". Exception: " + exception);
        callback.onFailure(null, exception);
    }

    /**
     * Cette méthode est invoquée pour parser la réponse en une instance du type d'objet.
     *
     * @param call     call
     * @param response response
     */
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful covers status codes 200 to 299. Any other code goes to onFailure with that
        // code and the response message.
        if (response.isSuccessful()) {
            /*
             * Parsons le résultat!
             */
            ApiResult2 apiResult = endpoint.parseResponse(response);
            // parseResponse may return null, and the result is forwarded unchecked. Receivers such
            // as GatewayAuthCallback decide what null means.
            LogUtils.logVerbose("GatewayClient", "Did receive from request " + request + ": " + apiResult);
            callback.onSuccess(apiResult);
        } else {
            try {
                callback.onFailure(response.code(), new IOException(response.message()));
            } finally {
                response.close();
            }
        }
    }
}
