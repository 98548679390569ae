package app.antispam.calllog;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Adapts a ContactOrBoutiqueAction to RxJava's Consumer; each value reaches invoke unchanged and
 * uncast.
 */
public final class ForwardingHandler implements Consumer {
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
