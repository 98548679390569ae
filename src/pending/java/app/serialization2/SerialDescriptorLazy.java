/*
 * Function0 that runs one of two actions chosen by tag. Tag 0 builds a KpiEventEntry from a
 * SerialDescriptorImpl and its type parameters. Any other tag reads the compose block's lazy value
 * into the SectionComposables' resolvedValue and returns Unit.
 */
package app.serialization2;

import app.internal.KpiEventEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose.ComposeBlockHost;
import app.compose.SectionComposables;

public final class SerialDescriptorLazy implements Function0 {
    public final int tag;
    /**
     * This must be a SerialDescriptorImpl when tag is 0 and a SectionComposables for any other
     * tag, or the cast fails.
     */
    public final Object func;

    public SerialDescriptorLazy(Object func, int tag) {
        this.tag = tag;
        this.func = func;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 0:
                SerialDescriptorImpl descriptor = (SerialDescriptorImpl) func;
                return KpiEventEntry.create(descriptor, descriptor.typeParameters);

            default:
                SectionComposables composables = (SectionComposables) func;
                ComposeBlockHost host = composables.composeBlock;
                // With no compose block, the resolved value falls back to 0.
                long val = 0;
                if(host != null) {
                    // The lazy value must be a Number, and it is read as a long.
                    val = ((Number) host.lazyValue.getValue()).longValue();
                }
                composables.resolvedValue = val;
                return Unit.INSTANCE;
        }
    }
}
