package gateway2;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Interface proposant une API pour le traitement des résultats obtenu à partir
 * de requêtes dans l'API.
 */

public interface GatewayData {

    /**
     * Cette classe met en cache les réponses des requêtes.
     *
     * @param <T> Type de l'objet à mettre en cache
     */
    abstract class GatewayDataCache<T> {
        /**
         * Typed as AbstractMap because GatewayFetchTask replaces this map with a plain HashMap of
         * per-request errors.
         */
        public AbstractMap<Object, Object> cache = new ConcurrentHashMap<>();

        /**
         * Obtenir l'objet contenu dans le cache.
         *
         * @return L'objet gardé dans le cache.
         */
        public abstract T get();
    }
}
