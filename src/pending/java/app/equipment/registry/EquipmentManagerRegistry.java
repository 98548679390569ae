package app.equipment.registry;

import com.orange.care.equipment.manager.DashboardTvRepository;

import java.util.HashMap;

import app.navigation.links.LinkAction;

import org.jetbrains.annotations.NotNull;

/**
 * One static map is shared across the whole process. A put with an existing key replaces the
 * stored repository, and HashMap accepts null keys and values.
 */
public final class EquipmentManagerRegistry implements LinkAction {
   @NotNull
   public static final HashMap<String, DashboardTvRepository> managers = new HashMap<>();
}
