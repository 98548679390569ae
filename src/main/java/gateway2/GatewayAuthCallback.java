package gateway2;

import java.io.IOException;

import auth.AuthenticationCallback;

/**
 * Classe encapsulant un appel à l'objet {@link AuthenticationCallback}.
 */
public final class GatewayAuthCallback extends GatewayClient.GatewayCallback {

    /**
     * Object contenant le résultat de l'authentification.
     */
    public final GatewayDataFetcher outerClass;

    /**
     * Callback à notifier lors de l'échec ou du succès de l'authentification.
     */
    public final AuthenticationCallback callback;

    /**
     * Constructeur
     *
     * @param callback          Callback à notifier lors de l'échec ou du succès de l'authentification.
     */
    public GatewayAuthCallback(AuthenticationCallback callback, GatewayDataFetcher outerClass) {
        this.outerClass = outerClass;
        this.callback = callback;
    }

    /**
     * Notifier le succès de la recherhce d'authentification et mettre à jour
     * le cache du gateway data.
     *
     * @param status {@link ApiResult2}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object status) {
        // A null result changes nothing: authResponse keeps its previous value and the callback is
        // not notified.
        if (status != null) {

            // Le résultat de l'authentification
            ApiResult2 authResponse = (ApiResult2) status;
            outerClass.authResponse.set(authResponse);

            if (callback != null) {
                // Notifier
                callback.onAuthenticationResult(true);
            }
        }
    }

    /**
     * Notifier l'échec de la recherche d'authentification.
     *
     * @param errorCode error Code
     * @param exception exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(final Integer errorCode, IOException exception) {
        // Mettre à null le contenu
        outerClass.authResponse.set(null);

        // Any failure, HTTP or network, clears the stored authentication before the callback hears
        // false.
        if (callback != null) {
            // Notifier
            callback.onAuthenticationResult(false);
        }
    }
}
