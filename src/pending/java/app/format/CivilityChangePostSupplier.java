/*
 * Supplies on demand whatever CivilityChangePost.genderSerializer returns, calling it afresh on
 * each invoke.
 */
package app.format;

import com.orange.care.account.model.CivilityChangePost;

import kotlin.jvm.functions.Function0;

public final class CivilityChangePostSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CivilityChangePost.genderSerializer();
    }
}
