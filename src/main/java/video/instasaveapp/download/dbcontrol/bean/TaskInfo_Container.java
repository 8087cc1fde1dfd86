/*
 * Gives DBFlow the same TaskInfo table mapping for data held in a ModelContainer, a map from
 * column name to value, instead of in TaskInfo fields. The constructor registers each column with
 * its Java type in columnMap. The binders read values from the container under those names,
 * loadFromCursor writes them in, and toModel copies them into a new TaskInfo. Column order,
 * placeholder counts and the _id-only key match TaskInfo_Adapter, so both work against the same
 * SQL, and toForeignKeyContainer goes the other way by keeping only a model's key.
 */
package video.instasaveapp.download.dbcontrol.bean;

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

/**
 * Same mapping as TaskInfo_Adapter, with values read and written through a ModelContainer keyed by
 * column name.
 */
public final class TaskInfo_Container extends ModelContainerAdapter<TaskInfo> {
  public TaskInfo_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Records each column's Java type under the exact names that every getter and put below uses;
    // int and long columns are INTEGER in the table and strings are TEXT.
    columnMap.put("_id", int.class);
    columnMap.put("taskID", String.class);
    columnMap.put("userID", String.class);
    columnMap.put("url", String.class);
    columnMap.put("img_url", String.class);
    columnMap.put("video_url", String.class);
    columnMap.put("fileName", String.class);
    columnMap.put("filePath", String.class);
    columnMap.put("fileSize", long.class);
    columnMap.put("downFileSize", long.class);
    columnMap.put("itime", long.class);
    columnMap.put("dtype", int.class);
    columnMap.put("state", int.class);
  }

  @Override
  public final Class<TaskInfo> getModelClass() {
    return TaskInfo.class;
  }

  @Override
  public final String getTableName() {
    // Same quoted name as in TaskInfo_Adapter, so both address one table.
    return "`TaskInfo`";
  }

  /**
   * Fills the twelve insert columns, all but _id, so the database can assign the key;
   * bindToContentValues adds _id on top.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<TaskInfo, ?> container) {
    // Each value is fetched by column name; a null string is stored as NULL.
    String taskID = container.getStringValue("taskID");
    if (taskID != null) {
      values.put(TaskInfo_Table.taskID.getCursorKey(), taskID);
    } else {
      values.putNull(TaskInfo_Table.taskID.getCursorKey());
    }
    String userID = container.getStringValue("userID");
    if (userID != null) {
      values.put(TaskInfo_Table.userID.getCursorKey(), userID);
    } else {
      values.putNull(TaskInfo_Table.userID.getCursorKey());
    }
    String url = container.getStringValue("url");
    if (url != null) {
      values.put(TaskInfo_Table.url.getCursorKey(), url);
    } else {
      values.putNull(TaskInfo_Table.url.getCursorKey());
    }
    String img_url = container.getStringValue("img_url");
    if (img_url != null) {
      values.put(TaskInfo_Table.img_url.getCursorKey(), img_url);
    } else {
      values.putNull(TaskInfo_Table.img_url.getCursorKey());
    }
    String video_url = container.getStringValue("video_url");
    if (video_url != null) {
      values.put(TaskInfo_Table.video_url.getCursorKey(), video_url);
    } else {
      values.putNull(TaskInfo_Table.video_url.getCursorKey());
    }
    String fileName = container.getStringValue("fileName");
    if (fileName != null) {
      values.put(TaskInfo_Table.fileName.getCursorKey(), fileName);
    } else {
      values.putNull(TaskInfo_Table.fileName.getCursorKey());
    }
    // filePath may be stored as NULL; DownLoadManager.addTask replaces a null or empty path with
    // one under the root folder before the download starts.
    String filePath = container.getStringValue("filePath");
    if (filePath != null) {
      values.put(TaskInfo_Table.filePath.getCursorKey(), filePath);
    } else {
      values.putNull(TaskInfo_Table.filePath.getCursorKey());
    }
    // Numbers are read with the getter for their column's type, long for sizes and time and int
    // for dtype and state, matching the types registered in the constructor.
    values.put(TaskInfo_Table.fileSize.getCursorKey(), container.getLongValue("fileSize"));
    values.put(TaskInfo_Table.downFileSize.getCursorKey(), container.getLongValue("downFileSize"));
    values.put(TaskInfo_Table.itime.getCursorKey(), container.getLongValue("itime"));
    values.put(TaskInfo_Table.dtype.getCursorKey(), container.getIntValue("dtype"));
    values.put(TaskInfo_Table.state.getCursorKey(), container.getIntValue("state"));
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<TaskInfo, ?> container) {
    // _id is put ahead of the insert columns, giving the full row with its key.
    values.put(TaskInfo_Table._id.getCursorKey(), container.getIntValue("_id"));
    bindToInsertValues(values, container);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<TaskInfo, ?> container, int start) {
    // Positions start+1 to start+12 follow the same column order as the insert SQL; with start 1
    // from bindToStatement, _id is at 1, taskID at 2 and state at 13.
    String taskID = container.getStringValue("taskID");
    if (taskID != null) {
      statement.bindString(start + 1, taskID);
    } else {
      statement.bindNull(start + 1);
    }
    String userID = container.getStringValue("userID");
    if (userID != null) {
      statement.bindString(start + 2, userID);
    } else {
      statement.bindNull(start + 2);
    }
    String url = container.getStringValue("url");
    if (url != null) {
      statement.bindString(start + 3, url);
    } else {
      statement.bindNull(start + 3);
    }
    String img_url = container.getStringValue("img_url");
    if (img_url != null) {
      statement.bindString(start + 4, img_url);
    } else {
      statement.bindNull(start + 4);
    }
    String video_url = container.getStringValue("video_url");
    if (video_url != null) {
      statement.bindString(start + 5, video_url);
    } else {
      statement.bindNull(start + 5);
    }
    String fileName = container.getStringValue("fileName");
    if (fileName != null) {
      statement.bindString(start + 6, fileName);
    } else {
      statement.bindNull(start + 6);
    }
    String filePath = container.getStringValue("filePath");
    if (filePath != null) {
      statement.bindString(start + 7, filePath);
    } else {
      statement.bindNull(start + 7);
    }
    statement.bindLong(start + 8, container.getLongValue("fileSize"));
    statement.bindLong(start + 9, container.getLongValue("downFileSize"));
    statement.bindLong(start + 10, container.getLongValue("itime"));
    // Int columns are widened to long for bindLong, as in the adapter.
    statement.bindLong(start + 11, container.getIntValue("dtype"));
    statement.bindLong(start + 12, container.getIntValue("state"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<TaskInfo, ?> container) {
    // _id binds at position 1, ahead of the shifted columns.
    statement.bindLong(1, container.getIntValue("_id"));
    bindToInsertStatement(statement, container, 1);
  }

  @Override
  public final boolean exists(ModelContainer<TaskInfo, ?> container,
      DatabaseWrapper databaseWrapper) {
    // The count query runs only for a positive _id; a container without an inserted key counts as
    // not in the table.
    return container.getIntValue("_id") > 0 && new Select(Method.count()).from(TaskInfo.class).where(getPrimaryConditionClause(container)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<TaskInfo, ?> container) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is _id alone, read from the container by name.
    clause.and(TaskInfo_Table._id.eq(container.getIntValue("_id")));
    return clause;
  }

  @Override
  public final TaskInfo toModel(ModelContainer<TaskInfo, ?> container) {
    // Builds a fresh TaskInfo from the container's values; the two flags that are not columns keep
    // their defaults.
    TaskInfo model = new TaskInfo();
    model._id = container.getIntValue("_id");
    model.taskID = container.getStringValue("taskID");
    model.userID = container.getStringValue("userID");
    model.url = container.getStringValue("url");
    model.img_url = container.getStringValue("img_url");
    model.video_url = container.getStringValue("video_url");
    model.fileName = container.getStringValue("fileName");
    model.filePath = container.getStringValue("filePath");
    model.fileSize = container.getLongValue("fileSize");
    model.downFileSize = container.getLongValue("downFileSize");
    model.itime = container.getLongValue("itime");
    model.dtype = container.getIntValue("dtype");
    model.state = container.getIntValue("state");
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<TaskInfo, ?> container) {
    // For each column, a present non-NULL value is stored under its name; otherwise putDefault is
    // called for that name and the container supplies the default.
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1 && !cursor.isNull(index__id)) {
      container.put("_id", cursor.getInt(index__id));
    } else {
      // The else branch also runs when the cursor lacks the column, as with a query that selects
      // only a few columns.
      container.putDefault("_id");
    }
    int indexTaskID = cursor.getColumnIndex("taskID");
    if (indexTaskID != -1 && !cursor.isNull(indexTaskID)) {
      container.put("taskID", cursor.getString(indexTaskID));
    } else {
      container.putDefault("taskID");
    }
    int indexUserID = cursor.getColumnIndex("userID");
    if (indexUserID != -1 && !cursor.isNull(indexUserID)) {
      container.put("userID", cursor.getString(indexUserID));
    } else {
      container.putDefault("userID");
    }
    int indexUrl = cursor.getColumnIndex("url");
    if (indexUrl != -1 && !cursor.isNull(indexUrl)) {
      container.put("url", cursor.getString(indexUrl));
    } else {
      container.putDefault("url");
    }
    int indexImgUrl = cursor.getColumnIndex("img_url");
    if (indexImgUrl != -1 && !cursor.isNull(indexImgUrl)) {
      container.put("img_url", cursor.getString(indexImgUrl));
    } else {
      container.putDefault("img_url");
    }
    int indexVideoUrl = cursor.getColumnIndex("video_url");
    if (indexVideoUrl != -1 && !cursor.isNull(indexVideoUrl)) {
      container.put("video_url", cursor.getString(indexVideoUrl));
    } else {
      container.putDefault("video_url");
    }
    int indexFileName = cursor.getColumnIndex("fileName");
    if (indexFileName != -1 && !cursor.isNull(indexFileName)) {
      container.put("fileName", cursor.getString(indexFileName));
    } else {
      container.putDefault("fileName");
    }
    int indexFilePath = cursor.getColumnIndex("filePath");
    if (indexFilePath != -1 && !cursor.isNull(indexFilePath)) {
      container.put("filePath", cursor.getString(indexFilePath));
    } else {
      container.putDefault("filePath");
    }
    int indexFileSize = cursor.getColumnIndex("fileSize");
    if (indexFileSize != -1 && !cursor.isNull(indexFileSize)) {
      // Size and time columns are read with getLong and the other numbers with getInt, matching
      // the types registered in the constructor.
      container.put("fileSize", cursor.getLong(indexFileSize));
    } else {
      container.putDefault("fileSize");
    }
    int indexDownFileSize = cursor.getColumnIndex("downFileSize");
    if (indexDownFileSize != -1 && !cursor.isNull(indexDownFileSize)) {
      container.put("downFileSize", cursor.getLong(indexDownFileSize));
    } else {
      container.putDefault("downFileSize");
    }
    int indexItime = cursor.getColumnIndex("itime");
    if (indexItime != -1 && !cursor.isNull(indexItime)) {
      container.put("itime", cursor.getLong(indexItime));
    } else {
      container.putDefault("itime");
    }
    int indexDtype = cursor.getColumnIndex("dtype");
    if (indexDtype != -1 && !cursor.isNull(indexDtype)) {
      container.put("dtype", cursor.getInt(indexDtype));
    } else {
      container.putDefault("dtype");
    }
    int indexState = cursor.getColumnIndex("state");
    if (indexState != -1 && !cursor.isNull(indexState)) {
      container.put("state", cursor.getInt(indexState));
    } else {
      container.putDefault("state");
    }
  }

  @Override
  public final ForeignKeyContainer<TaskInfo> toForeignKeyContainer(TaskInfo model) {
    // Only _id is put into the foreign-key container, so it names the row without carrying its
    // data.
    ForeignKeyContainer<TaskInfo> foreignKeyContainer = new ForeignKeyContainer<TaskInfo>(TaskInfo.class);
    foreignKeyContainer.put(TaskInfo_Table._id, model._id);
    return foreignKeyContainer;
  }
}
