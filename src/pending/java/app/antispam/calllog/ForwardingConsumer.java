package app.antispam.calllog;

import reactive.ValueConsumer;

/**
 * Adapts an OpenAssistanceLinkAction to ValueConsumer, passing each value on unchanged and uncast.
 */
public final class ForwardingConsumer implements ValueConsumer {

    public final OpenAssistanceLinkAction target;

    public ForwardingConsumer(OpenAssistanceLinkAction target) {
        super();
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        this.target.invoke(value);
    }
}
