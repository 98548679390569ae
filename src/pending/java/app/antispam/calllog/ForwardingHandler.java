package app.antispam.calllog;

import reactive.ValueConsumer;

/**
 * Adapts a ContactOrBoutiqueAction to ValueConsumer; each value reaches invoke unchanged and
 * uncast.
 */
public final class ForwardingHandler implements ValueConsumer {
    public final ContactOrBoutiqueAction target;

    public ForwardingHandler(ContactOrBoutiqueAction target) {
        super();
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        this.target.invoke(value);
    }
}
