/*
 * Base for push sources that deliver to an Observer2. Subclasses implement subscribeActual,
 * subscribe guards that call, and toBufferedFlowable wraps this source in a BufferedFlowable
 * driven by the given HandlerScheduler.
 */
package app.rx;

import app.rx.operators.BufferedFlowable;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import scheduler.HandlerScheduler;

public abstract class BaseFlowable
{
    public BaseFlowable()
    {
    }

    public BaseFlowable(int i)
    {
    }

    public BufferedFlowable toBufferedFlowable(HandlerScheduler scheduler)
    {
        int bufferSize = Flowable.bufferSize();
        if (bufferSize <= 0)
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        return new BufferedFlowable<>(this, scheduler, bufferSize);
    }

    public abstract void subscribeActual(Observer2 subscriber);

    public void subscribe(Observer2 s)
    {
        try {
            subscribeActual(s);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            // Fatal errors are rethrown by throwIfFatal. Any other failure is reported to
            // RxJavaPlugins.onError and then rethrown as a NullPointerException carrying it as
            // cause, the only exception type subscribe lets escape.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(t);
            throw npe;
        }
    }
}
