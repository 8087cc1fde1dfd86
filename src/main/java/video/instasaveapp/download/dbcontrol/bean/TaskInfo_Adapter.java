/*
 * Maps TaskInfo to SQLite through DBFlow's ModelAdapter: it names the table, supplies its CREATE
 * and INSERT SQL, binds fields to ContentValues or to numbered statement arguments, and reads
 * fields back from a cursor by column name. There are two insert shapes. One leaves out _id so
 * AUTOINCREMENT assigns it and updateAutoIncrement copies it back; the other puts _id first. Both
 * binders share bindToInsertStatement by moving its argument positions with start, and rows are
 * told apart by _id alone.
 */
package video.instasaveapp.download.dbcontrol.bean;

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

/**
 * Maps TaskInfo rows to and from the `TaskInfo` table. isOnDownloading and isAdd are not columns.
 */
public final class TaskInfo_Adapter extends ModelAdapter<TaskInfo> {
  public TaskInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TaskInfo> getModelClass() {
    return TaskInfo.class;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the name so it can be placed into SQL as is, matching the quoted
    // name in the statements below.
    return "`TaskInfo`";
  }

  @Override
  public final void updateAutoIncrement(TaskInfo model, Number id) {
    // Receives the key SQLite picked for an insert without _id, narrowed to int to fit the field.
    model._id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(TaskInfo model) {
    // An _id of 0, the field's default, marks a model that is not inserted yet; exists relies on
    // this.
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TaskInfo_Table.getAllColumnProperties();
  }

  /**
   * Strings are bound as NULL when null, while the five number fields are always put, so a fresh
   * model stores 0 for sizes, time, type and state (state_begin).
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TaskInfo model) {
    if (model.taskID != null) {
      values.put(TaskInfo_Table.taskID.getCursorKey(), model.taskID);
    } else {
      values.putNull(TaskInfo_Table.taskID.getCursorKey());
    }
    if (model.userID != null) {
      values.put(TaskInfo_Table.userID.getCursorKey(), model.userID);
    } else {
      values.putNull(TaskInfo_Table.userID.getCursorKey());
    }
    if (model.url != null) {
      values.put(TaskInfo_Table.url.getCursorKey(), model.url);
    } else {
      values.putNull(TaskInfo_Table.url.getCursorKey());
    }
    if (model.img_url != null) {
      values.put(TaskInfo_Table.img_url.getCursorKey(), model.img_url);
    } else {
      values.putNull(TaskInfo_Table.img_url.getCursorKey());
    }
    if (model.video_url != null) {
      values.put(TaskInfo_Table.video_url.getCursorKey(), model.video_url);
    } else {
      values.putNull(TaskInfo_Table.video_url.getCursorKey());
    }
    if (model.fileName != null) {
      values.put(TaskInfo_Table.fileName.getCursorKey(), model.fileName);
    } else {
      values.putNull(TaskInfo_Table.fileName.getCursorKey());
    }
    if (model.filePath != null) {
      values.put(TaskInfo_Table.filePath.getCursorKey(), model.filePath);
    } else {
      values.putNull(TaskInfo_Table.filePath.getCursorKey());
    }
    values.put(TaskInfo_Table.fileSize.getCursorKey(), model.fileSize);
    values.put(TaskInfo_Table.downFileSize.getCursorKey(), model.downFileSize);
    values.put(TaskInfo_Table.itime.getCursorKey(), model.itime);
    values.put(TaskInfo_Table.dtype.getCursorKey(), model.dtype);
    values.put(TaskInfo_Table.state.getCursorKey(), model.state);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TaskInfo model) {
    // Same values with _id added ahead of them, for writes that must carry the key.
    values.put(TaskInfo_Table._id.getCursorKey(), model._id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TaskInfo model,
      int start) {
    // Arguments run from start+1 to start+12 in the column order of getInsertStatementQuery: with
    // start 0, taskID is argument 1 and state is 12; bindToStatement passes 1, so _id takes
    // argument 1 and state moves to 13.
    if (model.taskID != null) {
      statement.bindString(start + 1, model.taskID);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.userID != null) {
      statement.bindString(start + 2, model.userID);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.url != null) {
      statement.bindString(start + 3, model.url);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.img_url != null) {
      statement.bindString(start + 4, model.img_url);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.video_url != null) {
      statement.bindString(start + 5, model.video_url);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.fileName != null) {
      statement.bindString(start + 6, model.fileName);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.filePath != null) {
      statement.bindString(start + 7, model.filePath);
    } else {
      statement.bindNull(start + 7);
    }
    // Number fields need no null branch because Java primitives can't be null; dtype and state are
    // widened to long for bindLong.
    statement.bindLong(start + 8, model.fileSize);
    statement.bindLong(start + 9, model.downFileSize);
    statement.bindLong(start + 10, model.itime);
    statement.bindLong(start + 11, model.dtype);
    statement.bindLong(start + 12, model.state);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TaskInfo model) {
    // Argument 1 is _id, because getCompiledStatementQuery lists _id first; the other columns
    // follow, shifted by one.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Twelve placeholders and no _id, so AUTOINCREMENT picks the key.
    return "INSERT INTO `TaskInfo`(`taskID`,`userID`,`url`,`img_url`,`video_url`,`fileName`,`filePath`,`fileSize`,`downFileSize`,`itime`,`dtype`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirteen placeholders with _id first, filled by bindToStatement.
    return "INSERT INTO `TaskInfo`(`_id`,`taskID`,`userID`,`url`,`img_url`,`video_url`,`fileName`,`filePath`,`fileSize`,`downFileSize`,`itime`,`dtype`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without failing on an existing table;
    // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `TaskInfo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`taskID` TEXT,`userID` TEXT,`url` TEXT,`img_url` TEXT,`video_url` TEXT,`fileName` TEXT,`filePath` TEXT,`fileSize` INTEGER,`downFileSize` INTEGER,`itime` INTEGER,`dtype` INTEGER,`state` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TaskInfo model) {
    // Columns are found by name, so a cursor that selects only some columns still loads; a missing
    // or NULL column resets its field to null or 0 instead of keeping the old value.
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1 && !cursor.isNull(index__id)) {
      model._id = cursor.getInt(index__id);
    } else {
      model._id = 0;
    }
    int indexTaskID = cursor.getColumnIndex("taskID");
    if (indexTaskID != -1 && !cursor.isNull(indexTaskID)) {
      model.taskID = cursor.getString(indexTaskID);
    } else {
      model.taskID = null;
    }
    int indexUserID = cursor.getColumnIndex("userID");
    if (indexUserID != -1 && !cursor.isNull(indexUserID)) {
      model.userID = cursor.getString(indexUserID);
    } else {
      model.userID = null;
    }
    int indexUrl = cursor.getColumnIndex("url");
    if (indexUrl != -1 && !cursor.isNull(indexUrl)) {
      model.url = cursor.getString(indexUrl);
    } else {
      model.url = null;
    }
    int indexImgUrl = cursor.getColumnIndex("img_url");
    if (indexImgUrl != -1 && !cursor.isNull(indexImgUrl)) {
      model.img_url = cursor.getString(indexImgUrl);
    } else {
      model.img_url = null;
    }
    int indexVideoUrl = cursor.getColumnIndex("video_url");
    if (indexVideoUrl != -1 && !cursor.isNull(indexVideoUrl)) {
      model.video_url = cursor.getString(indexVideoUrl);
    } else {
      model.video_url = null;
    }
    int indexFileName = cursor.getColumnIndex("fileName");
    if (indexFileName != -1 && !cursor.isNull(indexFileName)) {
      model.fileName = cursor.getString(indexFileName);
    } else {
      model.fileName = null;
    }
    int indexFilePath = cursor.getColumnIndex("filePath");
    if (indexFilePath != -1 && !cursor.isNull(indexFilePath)) {
      model.filePath = cursor.getString(indexFilePath);
    } else {
      model.filePath = null;
    }
    int indexFileSize = cursor.getColumnIndex("fileSize");
    if (indexFileSize != -1 && !cursor.isNull(indexFileSize)) {
      model.fileSize = cursor.getLong(indexFileSize);
    } else {
      // A NULL fileSize loads as 0, which getProgress reports as 0 percent.
      model.fileSize = 0;
    }
    int indexDownFileSize = cursor.getColumnIndex("downFileSize");
    if (indexDownFileSize != -1 && !cursor.isNull(indexDownFileSize)) {
      model.downFileSize = cursor.getLong(indexDownFileSize);
    } else {
      model.downFileSize = 0;
    }
    int indexItime = cursor.getColumnIndex("itime");
    if (indexItime != -1 && !cursor.isNull(indexItime)) {
      model.itime = cursor.getLong(indexItime);
    } else {
      model.itime = 0;
    }
    int indexDtype = cursor.getColumnIndex("dtype");
    if (indexDtype != -1 && !cursor.isNull(indexDtype)) {
      model.dtype = cursor.getInt(indexDtype);
    } else {
      model.dtype = 0;
    }
    int indexState = cursor.getColumnIndex("state");
    if (indexState != -1 && !cursor.isNull(indexState)) {
      model.state = cursor.getInt(indexState);
    } else {
      model.state = 0;
    }
  }

  @Override
  public final boolean exists(TaskInfo model, DatabaseWrapper databaseWrapper) {
    // The query is skipped for an _id of 0 or less, since such a model was never inserted;
    // otherwise rows with the same _id are counted.
    return model._id > 0 && new Select(Method.count()).from(TaskInfo.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TaskInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only _id forms the key, so two rows that share a taskID are still separate rows here.
    clause.and(TaskInfo_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final TaskInfo newInstance() {
    // A plain TaskInfo with default fields, for the base class to fill.
    return new TaskInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return TaskInfo_Table.getProperty(columnName);
  }
}
