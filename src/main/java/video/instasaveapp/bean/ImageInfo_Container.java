/*
 * Maps ImageInfo rows for DBFlow through a ModelContainer, a holder of values keyed by column
 * name, instead of through the model's fields. The constructor registers each column name with its
 * Java type in columnMap, and every other method reads or writes values by those same string keys.
 * Binding, cursor loading and key conditions mirror ImageInfo_Adapter. That includes the insert
 * path that leaves _id out and the full path that binds _id first at placeholder 1. toModel and
 * toForeignKeyContainer convert between the container form and a plain ImageInfo.
 */
package video.instasaveapp.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ImageInfo_Container extends ModelContainerAdapter<ImageInfo> {
    /**
     * Registers the six columns with their types; the string keys here are the ones every get and
     * put below must use, and _id is the only int.
     */
    public ImageInfo_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("_id", int.class);
        columnMap.put("url", String.class);
        columnMap.put("savepath", String.class);
        columnMap.put("name", String.class);
        columnMap.put("displayName", String.class);
        columnMap.put("filePath", String.class);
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
     * Reads each text column by name from the container and binds it, writing SQL NULL when the
     * value is null; _id is left out so an insert lets SQLite assign it.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<ImageInfo, ?> model) {
    
        // getStringValue is read once into a local, so the null check and the put use the same
        // value.
        String url = model.getStringValue("url");
        if (url != null) {
            values.put(ImageInfo_Table.url.getCursorKey(), url);
        } else {
            values.putNull(ImageInfo_Table.url.getCursorKey());
        }
        String savepath = model.getStringValue("savepath");
        if (savepath != null) {
            values.put(ImageInfo_Table.savepath.getCursorKey(), savepath);
        } else {
            values.putNull(ImageInfo_Table.savepath.getCursorKey());
        }
        String name = model.getStringValue("name");
        if (name != null) {
            values.put(ImageInfo_Table.name.getCursorKey(), name);
        } else {
            values.putNull(ImageInfo_Table.name.getCursorKey());
        }
        String displayName = model.getStringValue("displayName");
        if (displayName != null) {
            values.put(ImageInfo_Table.displayName.getCursorKey(), displayName);
        } else {
            values.putNull(ImageInfo_Table.displayName.getCursorKey());
        }
        String filePath = model.getStringValue("filePath");
        if (filePath != null) {
            values.put(ImageInfo_Table.filePath.getCursorKey(), filePath);
        } else {
            values.putNull(ImageInfo_Table.filePath.getCursorKey());
        }
    }

    /**
     * Adds _id as an int before the five text columns, giving the full row with its key.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<ImageInfo, ?> model) {
        values.put(ImageInfo_Table._id.getCursorKey(), model.getIntValue("_id"));
        bindToInsertValues(values, model);
    }

    /**
     * Placeholders are 1-based from start: with start 0, url through filePath fill placeholders 1
     * to 5, in the same order as the adapter's insert query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<ImageInfo, ?> model, int start) {
    
        String url = model.getStringValue("url");
        if (url != null) {
            statement.bindString(start + 1, url);
        } else {
            statement.bindNull(start + 1);
        }
        String savepath = model.getStringValue("savepath");
        if (savepath != null) {
            statement.bindString(start + 2, savepath);
        } else {
            statement.bindNull(start + 2);
        }
        String name = model.getStringValue("name");
        if (name != null) {
            statement.bindString(start + 3, name);
        } else {
            statement.bindNull(start + 3);
        }
        String displayName = model.getStringValue("displayName");
        if (displayName != null) {
            statement.bindString(start + 4, displayName);
        } else {
            statement.bindNull(start + 4);
        }
        String filePath = model.getStringValue("filePath");
        if (filePath != null) {
            statement.bindString(start + 5, filePath);
        } else {
            statement.bindNull(start + 5);
        }
    }

    /**
     * Puts _id at placeholder 1 and shifts the rest by passing start 1, so filePath ends at 6.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<ImageInfo, ?> model) {
        statement.bindLong(1, model.getIntValue("_id"));
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * A non-positive _id means unsaved and skips the query; otherwise a COUNT of rows matching
     * that _id decides.
     */
    @Override
    public final boolean exists(ModelContainer<ImageInfo, ?> model, DatabaseWrapper wrapper) {
        return model.getIntValue("_id") > 0 && new Select(Method.count()).from(ImageInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Matches rows whose `_id` equals the container's int _id.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<ImageInfo, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ImageInfo_Table._id.eq(model.getIntValue("_id")));
        return clause;
    }

    /**
     * Copies every registered key into a new ImageInfo, so the result is detached from the
     * container and later puts do not change it.
     */
    @Override
    public final ImageInfo toModel(ModelContainer<ImageInfo, ?> model) {
        ImageInfo object = new ImageInfo();
        object._id = model.getIntValue("_id");
        object.url = model.getStringValue("url");
        object.savepath = model.getStringValue("savepath");
        object.name = model.getStringValue("name");
        object.displayName = model.getStringValue("displayName");
        object.filePath = model.getStringValue("filePath");
        return object;
    }

    /**
     * Looks each column up by name; if the cursor lacks it (index -1) or holds NULL, putDefault is
     * called for that key instead of put, so each of the six keys receives one or the other.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<ImageInfo, ?> model) {
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            // cursor.getInt reads the column as an int, and put stores it under the same _id key
            // that getIntValue reads in bindToStatement and toModel.
            model.put("_id", cursor.getInt(index_id));
        } else {
            model.putDefault("_id");
        }
        int indexurl = cursor.getColumnIndex("url");
        if (indexurl != -1 && !cursor.isNull(indexurl)) {
            model.put("url", cursor.getString(indexurl));
        } else {
            model.putDefault("url");
        }
        int indexsavepath = cursor.getColumnIndex("savepath");
        if (indexsavepath != -1 && !cursor.isNull(indexsavepath)) {
            model.put("savepath", cursor.getString(indexsavepath));
        } else {
            model.putDefault("savepath");
        }
        int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.put("name", cursor.getString(indexname));
        } else {
            model.putDefault("name");
        }
        int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
            model.put("displayName", cursor.getString(indexdisplayName));
        } else {
            model.putDefault("displayName");
        }
        int indexfilePath = cursor.getColumnIndex("filePath");
        if (indexfilePath != -1 && !cursor.isNull(indexfilePath)) {
            model.put("filePath", cursor.getString(indexfilePath));
        } else {
            model.putDefault("filePath");
        }
    }

    /**
     * Builds a foreign-key reference that holds only the primary key, with _id boxed as an Integer
     * under the ImageInfo_Table._id property.
     */
    @Override
    public final ForeignKeyContainer<ImageInfo> toForeignKeyContainer(ImageInfo model) {
        ForeignKeyContainer<ImageInfo> foreignKeyContainer = new ForeignKeyContainer<>(ImageInfo.class);
        foreignKeyContainer.put(ImageInfo_Table._id, Integer.valueOf(model._id));
        return foreignKeyContainer;
    }

}
