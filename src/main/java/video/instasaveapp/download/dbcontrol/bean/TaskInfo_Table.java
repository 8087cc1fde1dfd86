/*
 * Maps each column of the TaskInfo table to a typed DBFlow property, so queries such as where and
 * orderBy can name columns with their value types. Each static field stands for one column.
 * getAllColumnProperties lists all thirteen in field order, and getProperty goes the other way,
 * from a column name back to its field. PROPERTY_CONVERTER exposes that lookup to a content
 * provider.
 */
package video.instasaveapp.download.dbcontrol.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for building queries on `TaskInfo`.
 */
public final class TaskInfo_Table {
  /**
   * TaskListFragment orders rows by this column, descending, so rows with higher ids list first.
   */
  public static final IntProperty _id = new IntProperty(TaskInfo.class, "_id");

  public static final Property<String> taskID = new Property<String>(TaskInfo.class, "taskID");

  public static final Property<String> userID = new Property<String>(TaskInfo.class, "userID");

  public static final Property<String> url = new Property<String>(TaskInfo.class, "url");

  public static final Property<String> img_url = new Property<String>(TaskInfo.class, "img_url");

  public static final Property<String> video_url = new Property<String>(TaskInfo.class, "video_url");

  public static final Property<String> fileName = new Property<String>(TaskInfo.class, "fileName");

  public static final Property<String> filePath = new Property<String>(TaskInfo.class, "filePath");

  public static final LongProperty fileSize = new LongProperty(TaskInfo.class, "fileSize");

  public static final LongProperty downFileSize = new LongProperty(TaskInfo.class, "downFileSize");

  public static final LongProperty itime = new LongProperty(TaskInfo.class, "itime");

  public static final IntProperty dtype = new IntProperty(TaskInfo.class, "dtype");

  public static final IntProperty state = new IntProperty(TaskInfo.class, "state");

  /**
   * Builds a new array on each call, so a caller that changes the array leaves later calls
   * unaffected.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{ _id,taskID,userID,url,img_url,video_url,fileName,filePath,fileSize,downFileSize,itime,dtype,state};
  }

  /**
   * Lets a content provider turn a column name from a request into a property through getProperty,
   * so unknown names fail there in the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are missing, so "state" and "`state`" both reach
    // the same case, and every case label is written in the quoted form.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`taskID`": {
        return taskID;
      }
      case "`userID`": {
        return userID;
      }
      case "`url`": {
        return url;
      }
      case "`img_url`": {
        return img_url;
      }
      case "`video_url`": {
        return video_url;
      }
      case "`fileName`": {
        return fileName;
      }
      case "`filePath`": {
        return filePath;
      }
      case "`fileSize`": {
        return fileSize;
      }
      case "`downFileSize`": {
        return downFileSize;
      }
      case "`itime`": {
        return itime;
      }
      case "`dtype`": {
        return dtype;
      }
      case "`state`": {
        return state;
      }
      // A column of another table or a misspelt name throws instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
