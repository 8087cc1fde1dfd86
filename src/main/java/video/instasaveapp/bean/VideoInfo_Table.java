/*
 * Declares one typed query property for each column of the VideoInfo table and resolves column
 * names back to those properties. getAllColumnProperties lists them in the same order as the
 * table's column definitions. getProperty, which PROPERTY_CONVERTER also calls, maps a name to its
 * property or rejects it.
 */
package video.instasaveapp.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class VideoInfo_Table {
  public static final IntProperty _id = new IntProperty(VideoInfo.class, "_id");

  public static final Property<String> displayName = new Property<String>(VideoInfo.class, "displayName");

  public static final Property<String> filePath = new Property<String>(VideoInfo.class, "filePath");

  public static final Property<String> video_url = new Property<String>(VideoInfo.class, "video_url");

  public static final Property<String> video_path = new Property<String>(VideoInfo.class, "video_path");

  public static final Property<String> secure_url = new Property<String>(VideoInfo.class, "secure_url");

  public static final Property<String> secure_path = new Property<String>(VideoInfo.class, "secure_path");

  public static final Property<String> name = new Property<String>(VideoInfo.class, "name");

  /**
   * Returns a new array on each call, so a caller can reorder or change it without affecting other
   * callers; _id comes first, then the seven text columns.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{ _id,displayName,filePath,video_url,video_path,secure_url,secure_path,name};
  }

  /**
   * Lets code that has only a column name turn it into a property through getProperty, including
   * that method's exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // The case labels are all backtick-quoted, so quoting here lets a plain name such as name
    // reach the `name` case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`displayName`": {
        return displayName;
      }
      case "`filePath`": {
        return filePath;
      }
      case "`video_url`": {
        return video_url;
      }
      case "`video_path`": {
        return video_path;
      }
      case "`secure_url`": {
        return secure_url;
      }
      case "`secure_path`": {
        return secure_path;
      }
      case "`name`": {
        return name;
      }
      default: {
        // Any name outside the eight columns ends here, for example "Name", because the switch
        // compares strings case-sensitively.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
