package gateway2;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Cette classe offre une manière uniforme de définir les paramètres nécessaire
 * à réaliser une requête au WS.
 * <p>
 * Cette classe permet d'instancier un 'request' qui pourra être 'exécuté'
 * dans la méthode 'execute' de la classe {@link GatewayClient}
 *
 * @param <T> Type du résultat attendu
 */

public abstract class GatewayRequest<T extends ApiResult2> {

    /*
     * Types de méthode HTTP utilisés
     */
    public static final int GET = 1;
    /**
     * GatewayClient.execute matches on these values. PUT and DELETE make it throw
     * UnsupportedOperationException.
     */
    public static final int POST_MULTIPART = 2;
    public static final int POST_BODY = 3;
    public static final int PUT = 4;
    public static final int DELETE = 5;

    /**
     * Désignation du endpoint
     */
    public final String endpoint;

    /**
     * Type de méthode utilisée.
     */
    public final int method;

    /**
     * Paramètre de la requête
     */
    public final HashMap<String, String> parameters;

    /**
     * Entêtes de la requête
     */
    public final HashMap<String, String> headers;

    /**
     * Constructeur par défaut: REQUETE de type GET.
     *
     * @param endpoint Endpoint lié à la requête.
     */
    public GatewayRequest(String endpoint) {
        // This constructor always sets GET. The maps start empty and stay mutable, so parameters
        // and headers are added after construction. For GET, parameters become query parameters.
        // For POST_BODY, only the "media_type" and "body" keys are read.
        this.endpoint = endpoint;
        this.method = GET;
        this.parameters = new HashMap<>();
        this.headers = new HashMap<>();
    }


    /**
     * Permet de parser un objet {@link Response} en résultat de type 'T'
     *
     * @param response Réponse à parser
     * @return Réponse sous forme de résultat
     */
    public abstract T parseResponse(Response response);

    /**
     * @return Une description du type d'objet.
     */
    @Override
    public String toString() {

        // Unknown method values print as the text "null".
        String method;
        switch (this.method) {
            case POST_MULTIPART:
                method = "POST_MULTIPART";
                break;
            case POST_BODY:
                method = "POST_BODY";
                break;
            case PUT:
                method = "PUT";
                break;
            case DELETE:
                method = "DELETE";
                break;
            case GET:
                method = "GET";
                break;
            default:
                method = "null";
                break;
        }

        return "GatewayAPI{" +
                "mEndpoint='" + endpoint + '\'' +
                ", mMethod=" + method +
                ", mParameters=" + parameters +
                ", mHeaders=" + headers +
                '}';
    }
}
