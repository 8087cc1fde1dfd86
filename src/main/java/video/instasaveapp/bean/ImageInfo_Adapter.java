/*
 * Maps ImageInfo objects to and from the `ImageInfo` SQLite table for DBFlow. Writes go through
 * either ContentValues or prepared statements, and reads go through a Cursor. Both follow the
 * column order _id, url, savepath, name, displayName, filePath. The insert path leaves _id out so
 * SQLite generates it, and updateAutoIncrement copies it back; the full path binds _id first.
 * Column keys and the primary-key condition come from the static properties in ImageInfo_Table, so
 * the column names here must stay in step with that class.
 */
package video.instasaveapp.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ImageInfo_Adapter extends ModelAdapter<ImageInfo> {

    public ImageInfo_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ImageInfo> getModelClass() {
        return ImageInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`ImageInfo`";
    }

    /**
     * Stores the generated row id back into the model, narrowed to int with intValue.
     */
    @Override
    public final void updateAutoIncrement(ImageInfo model, Number id) {
        model._id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(ImageInfo model) {
        return model._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ImageInfo_Table.getAllColumnProperties();
    }

    /**
     * Binds every column except _id, so an insert lets SQLite assign the key; a null field is
     * written as SQL NULL rather than skipped, which keeps all five keys present.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ImageInfo model) {

        if (model.url != null) {
            values.put(ImageInfo_Table.url.getCursorKey(), model.url);
        } else {
            values.putNull(ImageInfo_Table.url.getCursorKey());
        }

        if (model.savepath != null) {
            values.put(ImageInfo_Table.savepath.getCursorKey(), model.savepath);
        } else {
            values.putNull(ImageInfo_Table.savepath.getCursorKey());
        }

        if (model.name != null) {
            values.put(ImageInfo_Table.name.getCursorKey(), model.name);
        } else {
            values.putNull(ImageInfo_Table.name.getCursorKey());
        }

        if (model.displayName != null) {
            values.put(ImageInfo_Table.displayName.getCursorKey(), model.displayName);
        } else {
            values.putNull(ImageInfo_Table.displayName.getCursorKey());
        }

        if (model.filePath != null) {
            values.put(ImageInfo_Table.filePath.getCursorKey(), model.filePath);
        } else {
            values.putNull(ImageInfo_Table.filePath.getCursorKey());
        }
    }

    /**
     * Writes _id first and then reuses the insert binding, giving all six columns with the key
     * included.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ImageInfo model) {
        values.put(ImageInfo_Table._id.getCursorKey(), model._id);
        bindToInsertValues(values, model);
    }

    /**
     * Parameters are 1-based and offset by start: with start 0, the five fields fill placeholders
     * 1 to 5 of getInsertStatementQuery, in its column order.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ImageInfo model, int start) {

        if (model.url != null) {
            statement.bindString(start + 1, model.url);
        } else {
            statement.bindNull(start + 1);
        }

        if (model.savepath != null) {
            statement.bindString(start + 2, model.savepath);
        } else {
            statement.bindNull(start + 2);
        }

        if (model.name != null) {
            statement.bindString(start + 3, model.name);
        } else {
            statement.bindNull(start + 3);
        }

        if (model.displayName != null) {
            statement.bindString(start + 4, model.displayName);
        } else {
            statement.bindNull(start + 4);
        }

        if (model.filePath != null) {
            statement.bindString(start + 5, model.filePath);
        } else {
            statement.bindNull(start + 5);
        }
    }

    /**
     * Binds _id to placeholder 1 and passes start 1, so url lands at 2 and filePath at 6, matching
     * the six-column getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ImageInfo model) {
        statement.bindLong(1, model._id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ImageInfo`(`url`,`savepath`,`name`,`displayName`,`filePath`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ImageInfo`(`_id`,`url`,`savepath`,`name`,`displayName`,`filePath`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows, and IF NOT EXISTS
     * makes repeated creation a no-op.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ImageInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`url` TEXT,`savepath` TEXT,`name` TEXT,`displayName` TEXT,`filePath` TEXT);";
    }

    /**
     * Each column is found by name, and getColumnIndex gives -1 if the cursor lacks it; a missing
     * or NULL column resets the field to 0 or null, so a reused model keeps no earlier values.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ImageInfo model) {
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model._id = cursor.getInt(index_id);
        } else {
            model._id = 0;
        }

        int indexurl = cursor.getColumnIndex("url");
        if (indexurl != -1 && !cursor.isNull(indexurl)) {
            model.url = cursor.getString(indexurl);
        } else {
            model.url = null;
        }

        int indexsavepath = cursor.getColumnIndex("savepath");
        if (indexsavepath != -1 && !cursor.isNull(indexsavepath)) {
            model.savepath = cursor.getString(indexsavepath);
        } else {
            model.savepath = null;
        }

        int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.name = cursor.getString(indexname);
        } else {
            model.name = null;
        }

        int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
            model.displayName = cursor.getString(indexdisplayName);
        } else {
            model.displayName = null;
        }

        int indexfilePath = cursor.getColumnIndex("filePath");
        if (indexfilePath != -1 && !cursor.isNull(indexfilePath)) {
            model.filePath = cursor.getString(indexfilePath);
        } else {
            model.filePath = null;
        }
    }

    /**
     * An _id of 0 or below counts as unsaved and short-circuits without a query; otherwise the row
     * exists if a COUNT over rows with that _id is above zero.
     */
    @Override
    public final boolean exists(ImageInfo model, DatabaseWrapper wrapper) {
        return model._id > 0 && new Select(Method.count()).from(ImageInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Builds the single condition `_id` = model._id that exists uses to find the row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(ImageInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ImageInfo_Table._id.eq(model._id));
        return clause;
    }

    /**
     * Returns an ImageInfo with _id 0 and all strings null, which exists treats as unsaved.
     */
    @Override
    public final ImageInfo newInstance() {
        return new ImageInfo();
    }

    /**
     * Delegates to ImageInfo_Table.getProperty, which throws IllegalArgumentException for a name
     * that is not one of the six columns.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return ImageInfo_Table.getProperty(name);
    }
}
