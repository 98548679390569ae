/*
 * A FragmentHost holding one a2_2 of PackedSize, created by p4_2.g from PackedSize(0).
 */
package alerting.query;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.p4_2;

import org.jetbrains.annotations.NotNull;

import unit.PackedSize;

public final class VelocityState implements FragmentHost {
    @NotNull
    public final a2_2<PackedSize> velocity$delegate = p4_2.g(new PackedSize(0L));
}
