/*
 * Listener told of a radio change with the previous list first and the new list second.
 */
package app.cell;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.monitor.Callback2;
import radio.state.RadioInformation;

public interface RadioChangeCallback extends Callback2 {
    void onRadioChanged(@NotNull List<RadioInformation> list, @NotNull List<RadioInformation> list2);
}
