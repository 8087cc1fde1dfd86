// Stand-in for DBFlow 3's BaseProperty (DBFlow is not served): a table column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class BaseProperty<P> implements IProperty {
    protected final Class<?> table;
    protected final String name;

    public BaseProperty(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    /** The column name as ContentValues and cursors use it. */
    public String getCursorKey() {
        return name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    protected Condition is(Object value) {
        return new Condition(getQuery(), value);
    }
}
