/*
 * Function0 whose invoke returns the media nodes serializer of Medias, read from its static
 * accessor on each call.
 */
package media;

import com.orange.care.djingo.models.dto.messages.Medias;

import kotlin.jvm.functions.Function0;

public final class MediasSupplier implements Function0 {

    public MediasSupplier() {
        super();
    }

    @Override
    public Object invoke() {
        return Medias.mediaNodesSerializer();
    }
}
