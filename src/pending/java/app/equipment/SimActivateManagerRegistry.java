package app.equipment;

import com.orange.care.equipment.manager.SimActivateManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.navigation.links.LinkAction;

/**
 * Registry of SimActivateManager instances by key.
 *
 */
public final class SimActivateManagerRegistry implements LinkAction {

    /**
     * One map shared process-wide and keyed by string; HashMap itself does no locking.
     */
    @NotNull
    public static final HashMap<String, SimActivateManager> managers = new HashMap<>();
}
