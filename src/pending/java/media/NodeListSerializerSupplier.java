/*
 * Function0 whose invoke returns the node list serializer of MediaNodes, read from its static
 * accessor on each call.
 */
package media;

import com.orange.care.djingo.models.dto.messages.MediaNodes;

import kotlin.jvm.functions.Function0;

public final class NodeListSerializerSupplier implements Function0 {

    public NodeListSerializerSupplier() {
        super();
    }

    @Override
    public Object invoke() {
        return MediaNodes.nodeListSerializer();
    }
}
