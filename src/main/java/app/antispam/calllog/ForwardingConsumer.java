package app.antispam.calllog;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Adapts an OpenAssistanceLinkAction to RxJava's Consumer, passing each value on unchanged and uncast.
 */
public final class ForwardingConsumer implements Consumer {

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
