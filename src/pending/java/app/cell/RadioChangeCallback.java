package app.cell;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.monitor.MonitorCallback;
import radio.state.RadioInformation;

/**
 * Callbacks for radio list changes.
 */
public interface RadioChangeCallback extends MonitorCallback {
    /**
     * Gets the previous list, then the current list. On removal the current list is empty.
     */
    void onRadioChanged(@NotNull List<RadioInformation> list, @NotNull List<RadioInformation> list2);
}
