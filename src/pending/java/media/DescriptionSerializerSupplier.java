/*
 * Function0 whose invoke returns the description serializer of MediaNodes, read from its static
 * accessor on each call.
 */
package media;

import com.orange.care.djingo.models.dto.messages.MediaNodes;

import kotlin.jvm.functions.Function0;

public final class DescriptionSerializerSupplier implements Function0 {

    public DescriptionSerializerSupplier() {
        super();
    }

    @Override
    public Object invoke() {
        return MediaNodes.descriptionSerializer();
    }
}
