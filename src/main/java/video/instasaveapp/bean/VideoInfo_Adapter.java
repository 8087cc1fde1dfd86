/*
 * Moves VideoInfo objects between their Java fields and rows of the VideoInfo SQLite table for the
 * ModelAdapter base class. Writes go through bindToInsertValues and bindToContentValues for
 * ContentValues, and through bindToInsertStatement and bindToStatement for prepared statements.
 * The statement binders follow the column order of the two insert queries below. Reads go through
 * loadFromCursor, which fills a model made by newInstance. Row identity rests only on the
 * auto-incremented _id: exists and getPrimaryConditionClause compare it, and updateAutoIncrement
 * writes the new key back after an insert.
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

public final class VideoInfo_Adapter extends ModelAdapter<VideoInfo> {
  public VideoInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<VideoInfo> getModelClass() {
    return VideoInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`VideoInfo`";
  }

  @Override
  public final void updateAutoIncrement(VideoInfo model, Number id) {
    // Narrows the returned row id to int with intValue, because _id is an int field; a key above
    // Integer.MAX_VALUE would not fit.
    model._id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(VideoInfo model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return VideoInfo_Table.getAllColumnProperties();
  }

  /**
   * Puts the seven text columns but not _id, so an insert built from these values leaves the key
   * to AUTOINCREMENT. A null field becomes an explicit SQL NULL rather than an absent key.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, VideoInfo model) {
    if (model.displayName != null) {
      values.put(VideoInfo_Table.displayName.getCursorKey(), model.displayName);
    } else {
      values.putNull(VideoInfo_Table.displayName.getCursorKey());
    }
    if (model.filePath != null) {
      values.put(VideoInfo_Table.filePath.getCursorKey(), model.filePath);
    } else {
      values.putNull(VideoInfo_Table.filePath.getCursorKey());
    }
    if (model.video_url != null) {
      values.put(VideoInfo_Table.video_url.getCursorKey(), model.video_url);
    } else {
      values.putNull(VideoInfo_Table.video_url.getCursorKey());
    }
    if (model.video_path != null) {
      values.put(VideoInfo_Table.video_path.getCursorKey(), model.video_path);
    } else {
      values.putNull(VideoInfo_Table.video_path.getCursorKey());
    }
    if (model.secure_url != null) {
      values.put(VideoInfo_Table.secure_url.getCursorKey(), model.secure_url);
    } else {
      values.putNull(VideoInfo_Table.secure_url.getCursorKey());
    }
    if (model.secure_path != null) {
      values.put(VideoInfo_Table.secure_path.getCursorKey(), model.secure_path);
    } else {
      values.putNull(VideoInfo_Table.secure_path.getCursorKey());
    }
    if (model.name != null) {
      values.put(VideoInfo_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(VideoInfo_Table.name.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VideoInfo model) {
    // Unlike bindToInsertValues, this includes _id exactly as the model holds it, so a model that
    // was never saved writes its default 0.
    values.put(VideoInfo_Table._id.getCursorKey(), model._id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VideoInfo model,
      int start) {
    // Placeholders start+1 through start+7 follow the column list of getInsertStatementQuery. With
    // start 0 they fill placeholders 1 to 7 of that query.
    if (model.displayName != null) {
      statement.bindString(start + 1, model.displayName);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.filePath != null) {
      statement.bindString(start + 2, model.filePath);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.video_url != null) {
      statement.bindString(start + 3, model.video_url);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.video_path != null) {
      statement.bindString(start + 4, model.video_path);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.secure_url != null) {
      statement.bindString(start + 5, model.secure_url);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.secure_path != null) {
      statement.bindString(start + 6, model.secure_path);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.name != null) {
      statement.bindString(start + 7, model.name);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VideoInfo model) {
    // _id takes placeholder 1, and the offset of 1 moves the text fields to 2 through 8. This
    // matches the eight-column list in getCompiledStatementQuery, and changing either order alone
    // would put values into the wrong columns.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so the database picks the key; its seven placeholders line up with
    // bindToInsertStatement called with start 0.
    return "INSERT INTO `VideoInfo`(`displayName`,`filePath`,`video_url`,`video_path`,`secure_url`,`secure_path`,`name`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VideoInfo`(`_id`,`displayName`,`filePath`,`video_url`,`video_path`,`secure_url`,`secure_path`,`name`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // _id is the AUTOINCREMENT primary key named by getAutoIncrementingColumnName, and every other
    // column is nullable TEXT. IF NOT EXISTS keeps a second run from failing when the table is
    // already there.
    return "CREATE TABLE IF NOT EXISTS `VideoInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`displayName` TEXT,`filePath` TEXT,`video_url` TEXT,`video_path` TEXT,`secure_url` TEXT,`secure_path` TEXT,`name` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VideoInfo model) {
    // Each column is looked up by name, so the cursor may have any column order or only a subset
    // of the columns. An absent column (index -1) or a NULL cell resets the field to 0 or null, so
    // no value is left over from an earlier load into the same model.
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1 && !cursor.isNull(index__id)) {
      model._id = cursor.getInt(index__id);
    } else {
      model._id = 0;
    }
    int indexDisplayName = cursor.getColumnIndex("displayName");
    if (indexDisplayName != -1 && !cursor.isNull(indexDisplayName)) {
      model.displayName = cursor.getString(indexDisplayName);
    } else {
      model.displayName = null;
    }
    int indexFilePath = cursor.getColumnIndex("filePath");
    if (indexFilePath != -1 && !cursor.isNull(indexFilePath)) {
      model.filePath = cursor.getString(indexFilePath);
    } else {
      model.filePath = null;
    }
    int indexVideoUrl = cursor.getColumnIndex("video_url");
    if (indexVideoUrl != -1 && !cursor.isNull(indexVideoUrl)) {
      model.video_url = cursor.getString(indexVideoUrl);
    } else {
      model.video_url = null;
    }
    int indexVideoPath = cursor.getColumnIndex("video_path");
    if (indexVideoPath != -1 && !cursor.isNull(indexVideoPath)) {
      model.video_path = cursor.getString(indexVideoPath);
    } else {
      model.video_path = null;
    }
    int indexSecureUrl = cursor.getColumnIndex("secure_url");
    if (indexSecureUrl != -1 && !cursor.isNull(indexSecureUrl)) {
      model.secure_url = cursor.getString(indexSecureUrl);
    } else {
      model.secure_url = null;
    }
    int indexSecurePath = cursor.getColumnIndex("secure_path");
    if (indexSecurePath != -1 && !cursor.isNull(indexSecurePath)) {
      model.secure_path = cursor.getString(indexSecurePath);
    } else {
      model.secure_path = null;
    }
    int indexName = cursor.getColumnIndex("name");
    if (indexName != -1 && !cursor.isNull(indexName)) {
      model.name = cursor.getString(indexName);
    } else {
      model.name = null;
    }
  }

  @Override
  public final boolean exists(VideoInfo model, DatabaseWrapper databaseWrapper) {
    // The _id > 0 test short-circuits, so a model still holding 0 counts as new without any query.
    // For _id 5, the model exists only if a COUNT of rows matching _id = 5 returns at least 1.
    return model._id > 0 && new Select(Method.count()).from(VideoInfo.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VideoInfo_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final VideoInfo newInstance() {
    return new VideoInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to VideoInfo_Table.getProperty, which throws IllegalArgumentException for a name
    // outside the eight columns.
    return VideoInfo_Table.getProperty(columnName);
  }
}
