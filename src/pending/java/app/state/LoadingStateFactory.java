/*
 * Each call constructs a fresh f_2 wrapping y2_2.a, so callers never share an instance.
 */
package app.state;

import h80.f_2;
import h80.y2_2;

import kotlin.jvm.functions.Function0;

public final class LoadingStateFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new f_2<>(y2_2.a);
    }
}
