// Stand-in for DBFlow 3's LongProperty (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty<LongProperty> {
    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Condition eq(long value) {
        return is(value);
    }
}
