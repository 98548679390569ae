package com.v3d.zalveren.internal.database.type;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.SerializableType;

import java.util.HashMap;

/**
 * ORMLite persister of a HashMap column (EQTbmKpiPart's tbm_values): the map is stored serialized
 * in one column.
 */
public class HashMapType extends SerializableType {

    private static final HashMapType SINGLETON = new HashMapType();

    public static HashMapType getSingleton() {
        return SINGLETON;
    }

    protected HashMapType() {
        super(SqlType.SERIALIZABLE, new Class<?>[]{HashMap.class});
    }
}
