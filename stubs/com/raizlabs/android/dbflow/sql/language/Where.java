// Stand-in for DBFlow 3's Where (DBFlow is not served): runs the query on the table's database
// with the condition values bound, and loads rows through the table's ModelAdapter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final ConditionGroup group = ConditionGroup.clause();
    private String orderBy = "";

    Where(From<T> from, SQLCondition... conditions) {
        this.from = from;
        for (SQLCondition condition : conditions) {
            group.and(condition);
        }
    }

    /**
     * A second orderBy call replaces the first here, whereas DBFlow's Where keeps each ordering
     * added.
     */
    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy = " ORDER BY " + property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    private Cursor query(DatabaseWrapper db) {
        List<String> args = new ArrayList<>();
        String where = group.getQuery(args);
        String sql = from.select.getQuery() + " FROM " + FlowManager.getModelAdapter(from.table).getTableName()
                + (where.isEmpty() ? "" : " WHERE " + where) + orderBy;
        return db.rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * This copies every row into an ArrayList up front, unlike DBFlow's cursor-backed
     * FlowQueryList, which loads rows lazily.
     */
    public List<T> flowQueryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> list = new ArrayList<>();
        Cursor cursor = query(FlowManager.getDatabaseForTable(from.table).getWritableDatabase());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long count(DatabaseWrapper databaseWrapper) {
        Cursor cursor = query(databaseWrapper);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
