/*
 * Wraps an AssetFileDescriptor in a Callable so code that runs tasks can obtain it; call returns
 * the stored instance and does no other work.
 */
package app.image;

import android.content.res.AssetFileDescriptor;

import java.util.concurrent.Callable;

public final class DescriptorCallable implements Callable {
    public final AssetFileDescriptor descriptor;

    public DescriptorCallable(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public final Object call() {
        return descriptor;
    }
}
