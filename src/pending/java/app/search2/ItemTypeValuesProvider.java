/*
 * Kotlin Function0 whose invoke returns the enum serializer created from a fixed type name and all
 * ItemType values.
 */
package app.search2;

import serialization.EnumSerializerFactory;

import kotlin.jvm.functions.Function0;

public final class ItemTypeValuesProvider implements Function0 {

    @Override
    public final Object invoke() {
        return EnumSerializerFactory.createEnumSerializer("com.orange.care.search.ui.search.ItemType", ItemType.values());
    }
}
