// Stand-in for DBFlow 3's ModelContainer (DBFlow is not served): column values by name.
package com.raizlabs.android.dbflow.structure.container;

import java.util.HashMap;
import java.util.Map;

public class ModelContainer<TModel, DataClass> {
    /**
     * DataClass is never used: every container keeps its values in this HashMap, while DBFlow
     * holds them in a data object of that type.
     */
    private final Map<String, Object> values = new HashMap<>();

    public void put(String columnName, Object value) {
        values.put(columnName, value);
    }

    public void putDefault(String columnName) {
        values.remove(columnName);
    }

    public String getStringValue(String columnName) {
        Object value = values.get(columnName);
        return value == null ? null : String.valueOf(value);
    }

    public int getIntValue(String columnName) {
        Object value = values.get(columnName);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public long getLongValue(String columnName) {
        Object value = values.get(columnName);
        return value == null ? 0 : ((Number) value).longValue();
    }
}
