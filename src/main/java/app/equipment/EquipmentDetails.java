package app.equipment;

import com.orange.care.equipment.model.Characteristics;
import com.orange.care.equipment.model.CharacteristicsAttributes;
import com.orange.care.equipment.model.Equipment;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds a map of equipment details.
 *
 */
public final class EquipmentDetails {

    /**
     * Always returns a two-entry map under boxType and cnxType, even for a null equipment. Each
     * value is looked up only when every object above it is non-null.
     */
    @NotNull
    public static HashMap<String, String> toInfoMap(@Nullable Equipment equipment) {

        // do not assume specific equipment type, just try to get infos if available
        String name = null;
        String cnxType = null;

        if (equipment != null) {
            if (equipment.getCharacteristics() != null) {
                Characteristics characteristics = equipment.getCharacteristics();
                name = characteristics.getEquipmentTitle();
                // cnxType stays null when attributes are missing, even if a title was found.
                if (characteristics.getAttributes() != null) {
                    CharacteristicsAttributes attributes = characteristics.getAttributes();
                    cnxType = attributes.getNetworkType();
                }
            }
        }

        // missing values are sent as "null"
        return MapsKt.hashMapOf(new Pair<>("boxType", String.valueOf(name)),
                new Pair<>("cnxType", String.valueOf(cnxType)));
    }

}
