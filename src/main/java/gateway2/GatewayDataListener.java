package gateway2;

import alerting.log.LogUtils;

import gateway3.RawGateway;

/**
 * Cette classe mappe les résultats d'un 'GatewayDataFetcher' en objet {@link RawGateway}
 * avant de les transmettre au listener enveloppé.
 */
public final class GatewayDataListener implements GatewayDataFetcher.FetchListener<GatewayData> {

    /**
     * Object utilisée pour fetcher à travers les API gateway.
     */
    public final GatewayDataFetcher fetcher;

    /**
     * Précédant Lisneter à prévenir lors d'une notification.
     */
    public final GatewayDataFetcher.FetchListener<RawGateway> listener;

    /**
     * Construcuteur.
     *
     * @param fetcher  Objet utilisée pour fetcher à travers les API gateway.
     * @param listener Précédant Lisneter à prévenir lors d'une notification.
     */
    @SuppressWarnings("unchecked")
    public GatewayDataListener(GatewayDataFetcher fetcher, GatewayDataFetcher.FetchListener
            listener) {
        // The listener arrives as a raw type and is stored as a RawGateway listener without a
        // check. A listener of another type only fails when onResult runs.
        this.fetcher = fetcher;
        this.listener = listener;
    }

    /**
     * Methode déclenché à partir d'un résultat provenant des API du gateway.
     *
     * @param source L'objet émetteur
     * @param result le résultat envoyé par ce émetteur
     */
    @Override
    public void onResult(GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?> source, GatewayData result) {
        // Mapper l'objet source
        RawGateway newSource = fetcher.mapper.convert(result);

        // Notifier le listener
        LogUtils.logVerbose("GatewayDataFetcher", "From " +  result + " to " + newSource);
        // Forwards the original fetcher as source together with the mapped result. This runs on
        // the fetcher's executor thread.
        listener.onResult(source, newSource);
    }
}
