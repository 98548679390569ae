/*
 * Function0 whose invoke returns ChatMessage's medias serializer, read from its static accessor on
 * each call.
 */
package media;

import com.orange.care.djingo.models.dto.messages.ChatMessage;

import kotlin.jvm.functions.Function0;

public final class ChatMessageSupplier implements Function0 {

    public ChatMessageSupplier() {
        super();
    }

    @Override
    public Object invoke() {
        return ChatMessage.mediasSerializer();
    }
}
