package gateway2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import alerting.log.LogUtils;

/**
 * Classe proposant une API générique pour écrire un client http permetant de
 * réaliser un WS.
 * Le endpoint dispose deux composants minimaux: le 'scheme' http/https/ws
 * et l'adresse ip à utiliser par le client.
 */
public abstract class GatewayClient {

    /*
     * Random used to generate the request tag
     */
    public static final Random RANDOM = new Random();

    /**
     * Tag used for every request
     */
    public final String requestTag;

    /**
     * http/https/ws
     */
    public final String scheme;

    /**
     * Nom du serveur (URL)
     */
    public final String ipAddress;

    /**
     * Client http
     */
    public final OkHttpClient httpClient;

    /**
     * Permet de créer une instance de GatewayApi
     *
     * @param scheme     Schèma à utiliser: 'Https' ou extension du proxy.
     * @param ipAddress  DNS ou Adresse IP du GW.
     * @param httpClient Le client http à utiliser pour réaliser cette requête.
     */
    public GatewayClient(String scheme, String ipAddress, OkHttpClient httpClient) {
        // One random tag is made per client and set on every request it builds, so all calls from
        // this client share the same tag.
        this.requestTag = "" + RANDOM.nextLong();
        this.scheme = scheme;
        this.ipAddress = ipAddress;
        this.httpClient = httpClient;
    }

    /**
     * Cette méthode permet de créer et exécuter un appel (asynchrone) http vers le WS dans le but
     * de renvoyer la réponse à l'objet source VIA un 'Listener'.
     *
     * @param gatewayRequest      Object Request permettant de réaliser l'envoi de la requête.
     * @param gatewayCallback     Listener permettant de renvoyer l'objet de type 'T' à l'objet source.
     * @param <T>                 Type de résultat attendu
     */
    public final <T extends ApiResult2> void execute(
            GatewayRequest<T> gatewayRequest,
            GatewayCallback<T> gatewayCallback) {
        // buildUrl comes from the subclass. HttpUrl.parse returns null for a malformed URL. That
        // case is reported through gatewayCallback.onFailure with a null error code, on the
        // calling thread, instead of being thrown.
        String url = buildUrl(gatewayRequest);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if(httpUrl != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

            Request.Builder requestBuilder = new Request.Builder();

            // An unknown method value leaves the builder without a body, and OkHttp sends such a
            // request as GET.
            switch (gatewayRequest.method) {
                case GatewayRequest.GET:
                    HashMap<String, String> queryParams = gatewayRequest.parameters;
                    for (HashMap.Entry<String, String> entry : queryParams.entrySet()) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                    break;

                case GatewayRequest.POST_MULTIPART:
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    HashMap<String, String> parameters = gatewayRequest.parameters;
                    for (HashMap.Entry<String, String> entry : parameters.entrySet()) {
                        requestBody.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                    requestBuilder.post(requestBody.build());
                    break;

                // If either "media_type" or "body" is missing, no body is set and the request goes
                // out as GET.
                case GatewayRequest.POST_BODY:
                    String mediaType = gatewayRequest.parameters.get("media_type");
                    String body = gatewayRequest.parameters.get("body");
                    if (mediaType != null && body != null) {
                        requestBuilder.post(RequestBody.create(body, MediaType.parse(mediaType)));
                    }
                    break;

                // Thrown on the caller's thread before anything is enqueued, so the callback is
                // not invoked.
                case GatewayRequest.PUT:
                case GatewayRequest.DELETE:
                    throw new UnsupportedOperationException("Not yet implemented");

                default:
                    break;
            }

            // Set after the switch so that GET query parameters added to urlBuilder are included.
            requestBuilder.url(urlBuilder.build());
            requestBuilder.tag(requestTag);

            // Headers come from a HashMap, so each name appears once and their order is not fixed.
            HashMap<String, String> headers = gatewayRequest.headers;
            for (HashMap.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }

            Request request = requestBuilder.build();

            LogUtils.logVerbose("GatewayClient", "Will execute request " + request);

            // Asynchronous: execute returns at once, and GatewayResponseCallback later runs on an
            // OkHttp worker thread.
            FirebasePerfOkHttpClient.enqueue(
                    httpClient.newCall(request), new GatewayResponseCallback(request, gatewayCallback, gatewayRequest));

        } else {
            // L'url pour le endpoint est invalide.
            gatewayCallback.onFailure(null, new IOException("Invalid url endpoint: " + url));
        }
    }

    /**
     * @return Une description du type d'objet.
     */
    @Override
    public String toString() {
        return "GatewayClient{" +
                "mScheme='" + this.scheme + '\'' +
                ", mIpAddress='" + this.ipAddress + '\'' +
                '}';
    }

    /**
     * Must return the full URL for the request. A malformed result makes execute report an
     * IOException with a null error code.
     */
    public abstract <T extends ApiResult2> String buildUrl(GatewayRequest<T> gatewayRequest);

    /**
     * Définition de la classe abstraite à utiliser comme callback d'une opération asynchrone
     *
     * @param <T> Type de l'objet utilisé en cas de succès
     */
    public abstract static class GatewayCallback<T> {

        /**
         * Fonction à appeller en cas de succès, avec en paramètre le type de classe du résultat attendu.
         *
         * @param status L'objet résultat de type 'T'.
         */
        public void onSuccess(T status) {
        }

        /**
         * Fonction à appelée en cas d'échec.
         *
         * @param errorCode Le code d'erreur spécifié par l'API gateway/http.
         * @param e         L'erreur.
         */
        public void onFailure(final Integer errorCode, IOException e) {
        }
    }
}
