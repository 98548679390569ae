/*
 * Zero-argument supplier that returns PukManager.Puk.childSerializer() each time it is invoked.
 */
package com.orange.care.equipment.manager;

import kotlin.jvm.functions.Function0;

public final class PukSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return PukManager.Puk.childSerializer();
    }
}
