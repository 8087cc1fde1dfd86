// Stand-in for DBFlow 3's Property (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty<Property<T>> {
    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public Condition eq(T value) {
        return is(value);
    }
}
