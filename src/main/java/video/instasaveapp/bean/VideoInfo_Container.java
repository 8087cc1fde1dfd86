/*
 * Performs the same table mapping as VideoInfo_Adapter, but for ModelContainer objects, which hold
 * column values under column-name keys instead of in VideoInfo fields. The constructor registers
 * each column name with its Java type in columnMap. Every bind, load and key method then reads or
 * writes the container through those same name strings, so a key spelled differently from the
 * table's columns would not line up. toModel copies a filled container into a new VideoInfo, and
 * toForeignKeyContainer goes the other way carrying only the key.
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

public final class VideoInfo_Container extends ModelContainerAdapter<VideoInfo> {
  public VideoInfo_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The eight entries give each table column and its value type: _id as primitive int and the
    // rest as String. These are the types that the getIntValue and getStringValue calls below read
    // back.
    columnMap.put("_id", int.class);
    columnMap.put("displayName", String.class);
    columnMap.put("filePath", String.class);
    columnMap.put("video_url", String.class);
    columnMap.put("video_path", String.class);
    columnMap.put("secure_url", String.class);
    columnMap.put("secure_path", String.class);
    columnMap.put("name", String.class);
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
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<VideoInfo, ?> container) {
    // Each value is fetched by its column name, and a null result is written as an explicit SQL
    // NULL. _id is left out so that an insert lets AUTOINCREMENT pick the key.
    String displayName = container.getStringValue("displayName");
    if (displayName != null) {
      values.put(VideoInfo_Table.displayName.getCursorKey(), displayName);
    } else {
      values.putNull(VideoInfo_Table.displayName.getCursorKey());
    }
    String filePath = container.getStringValue("filePath");
    if (filePath != null) {
      values.put(VideoInfo_Table.filePath.getCursorKey(), filePath);
    } else {
      values.putNull(VideoInfo_Table.filePath.getCursorKey());
    }
    String video_url = container.getStringValue("video_url");
    if (video_url != null) {
      values.put(VideoInfo_Table.video_url.getCursorKey(), video_url);
    } else {
      values.putNull(VideoInfo_Table.video_url.getCursorKey());
    }
    String video_path = container.getStringValue("video_path");
    if (video_path != null) {
      values.put(VideoInfo_Table.video_path.getCursorKey(), video_path);
    } else {
      values.putNull(VideoInfo_Table.video_path.getCursorKey());
    }
    String secure_url = container.getStringValue("secure_url");
    if (secure_url != null) {
      values.put(VideoInfo_Table.secure_url.getCursorKey(), secure_url);
    } else {
      values.putNull(VideoInfo_Table.secure_url.getCursorKey());
    }
    String secure_path = container.getStringValue("secure_path");
    if (secure_path != null) {
      values.put(VideoInfo_Table.secure_path.getCursorKey(), secure_path);
    } else {
      values.putNull(VideoInfo_Table.secure_path.getCursorKey());
    }
    String name = container.getStringValue("name");
    if (name != null) {
      values.put(VideoInfo_Table.name.getCursorKey(), name);
    } else {
      values.putNull(VideoInfo_Table.name.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<VideoInfo, ?> container) {
    // Puts the key from getIntValue("_id") ahead of the seven text columns that bindToInsertValues
    // then adds.
    values.put(VideoInfo_Table._id.getCursorKey(), container.getIntValue("_id"));
    bindToInsertValues(values, container);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<VideoInfo, ?> container, int start) {
    // Placeholders start+1 to start+7 follow the adapter's insert column order: displayName,
    // filePath, video_url, video_path, secure_url, secure_path, name.
    String displayName = container.getStringValue("displayName");
    if (displayName != null) {
      statement.bindString(start + 1, displayName);
    } else {
      statement.bindNull(start + 1);
    }
    String filePath = container.getStringValue("filePath");
    if (filePath != null) {
      statement.bindString(start + 2, filePath);
    } else {
      statement.bindNull(start + 2);
    }
    String video_url = container.getStringValue("video_url");
    if (video_url != null) {
      statement.bindString(start + 3, video_url);
    } else {
      statement.bindNull(start + 3);
    }
    String video_path = container.getStringValue("video_path");
    if (video_path != null) {
      statement.bindString(start + 4, video_path);
    } else {
      statement.bindNull(start + 4);
    }
    String secure_url = container.getStringValue("secure_url");
    if (secure_url != null) {
      statement.bindString(start + 5, secure_url);
    } else {
      statement.bindNull(start + 5);
    }
    String secure_path = container.getStringValue("secure_path");
    if (secure_path != null) {
      statement.bindString(start + 6, secure_path);
    } else {
      statement.bindNull(start + 6);
    }
    String name = container.getStringValue("name");
    if (name != null) {
      statement.bindString(start + 7, name);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<VideoInfo, ?> container) {
    // _id fills placeholder 1, and the offset of 1 shifts the text values to 2 through 8. This is
    // the layout of the eight-column insert that lists _id first.
    statement.bindLong(1, container.getIntValue("_id"));
    bindToInsertStatement(statement, container, 1);
  }

  @Override
  public final boolean exists(ModelContainer<VideoInfo, ?> container,
      DatabaseWrapper databaseWrapper) {
    // A key of 0 or less short-circuits to false, so the COUNT query runs only for positive keys.
    // A container with _id 12 exists when some row has _id 12.
    return container.getIntValue("_id") > 0 && new Select(Method.count()).from(VideoInfo.class).where(getPrimaryConditionClause(container)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<VideoInfo, ?> container) {
    ConditionGroup clause = ConditionGroup.clause();
    // The row is matched on _id alone; no other column takes part.
    clause.and(VideoInfo_Table._id.eq(container.getIntValue("_id")));
    return clause;
  }

  @Override
  public final VideoInfo toModel(ModelContainer<VideoInfo, ?> container) {
    // Builds a fresh VideoInfo on each call and copies all eight values into it by name; the
    // container itself is not changed.
    VideoInfo model = new VideoInfo();
    model._id = container.getIntValue("_id");
    model.displayName = container.getStringValue("displayName");
    model.filePath = container.getStringValue("filePath");
    model.video_url = container.getStringValue("video_url");
    model.video_path = container.getStringValue("video_path");
    model.secure_url = container.getStringValue("secure_url");
    model.secure_path = container.getStringValue("secure_path");
    model.name = container.getStringValue("name");
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<VideoInfo, ?> container) {
    // Lookups go by name, so the column order in the cursor does not matter. A missing column
    // (index -1) or a NULL cell calls putDefault for that key instead of copying a value from the
    // cursor.
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1 && !cursor.isNull(index__id)) {
      container.put("_id", cursor.getInt(index__id));
    } else {
      container.putDefault("_id");
    }
    int indexDisplayName = cursor.getColumnIndex("displayName");
    if (indexDisplayName != -1 && !cursor.isNull(indexDisplayName)) {
      container.put("displayName", cursor.getString(indexDisplayName));
    } else {
      container.putDefault("displayName");
    }
    int indexFilePath = cursor.getColumnIndex("filePath");
    if (indexFilePath != -1 && !cursor.isNull(indexFilePath)) {
      container.put("filePath", cursor.getString(indexFilePath));
    } else {
      container.putDefault("filePath");
    }
    int indexVideoUrl = cursor.getColumnIndex("video_url");
    if (indexVideoUrl != -1 && !cursor.isNull(indexVideoUrl)) {
      container.put("video_url", cursor.getString(indexVideoUrl));
    } else {
      container.putDefault("video_url");
    }
    int indexVideoPath = cursor.getColumnIndex("video_path");
    if (indexVideoPath != -1 && !cursor.isNull(indexVideoPath)) {
      container.put("video_path", cursor.getString(indexVideoPath));
    } else {
      container.putDefault("video_path");
    }
    int indexSecureUrl = cursor.getColumnIndex("secure_url");
    if (indexSecureUrl != -1 && !cursor.isNull(indexSecureUrl)) {
      container.put("secure_url", cursor.getString(indexSecureUrl));
    } else {
      container.putDefault("secure_url");
    }
    int indexSecurePath = cursor.getColumnIndex("secure_path");
    if (indexSecurePath != -1 && !cursor.isNull(indexSecurePath)) {
      container.put("secure_path", cursor.getString(indexSecurePath));
    } else {
      container.putDefault("secure_path");
    }
    int indexName = cursor.getColumnIndex("name");
    if (indexName != -1 && !cursor.isNull(indexName)) {
      container.put("name", cursor.getString(indexName));
    } else {
      container.putDefault("name");
    }
  }

  @Override
  public final ForeignKeyContainer<VideoInfo> toForeignKeyContainer(VideoInfo model) {
    // The result carries only _id; none of the seven text fields of the model are copied into it.
    ForeignKeyContainer<VideoInfo> foreignKeyContainer = new ForeignKeyContainer<VideoInfo>(VideoInfo.class);
    foreignKeyContainer.put(VideoInfo_Table._id, model._id);
    return foreignKeyContainer;
  }
}
