// Stand-in for DBFlow 3's Condition (DBFlow is not served): column = value, value bound.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLCondition {
    private final String column;
    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public String getQuery(List<String> args) {
        args.add(String.valueOf(value));
        return column + "=?";
    }
}
