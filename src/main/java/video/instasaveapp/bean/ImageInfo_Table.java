/*
 * Holds one static DBFlow property per ImageInfo column, which the adapter and container use for
 * cursor keys and conditions. getAllColumnProperties lists them in table order with _id first, and
 * getProperty resolves a column name, quoted or bare, back to its property.
 */
package video.instasaveapp.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify and re-run processor to make updates.
 */
public final class ImageInfo_Table {
    /**
     * Use this to construct conditions, or for fast
     * property access. Use {@link #getAllColumnProperties()} to iterate through programmatically.
     */
    public static final IntProperty _id = new IntProperty(ImageInfo.class, "_id");

    public static final Property<String> url = new Property<>(ImageInfo.class, "url");

    public static final Property<String> savepath = new Property<>(ImageInfo.class, "savepath");

    public static final Property<String> name = new Property<>(ImageInfo.class, "name");

    public static final Property<String> displayName = new Property<>(ImageInfo.class, "displayName");

    public static final Property<String> filePath = new Property<>(ImageInfo.class, "filePath");

    /**
     * A new array is built on each call, so a caller that reorders or overwrites entries cannot
     * change what the next caller gets.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, url, savepath, name, displayName, filePath};
    }

    /**
     * Adapts getProperty for BaseContentProvider, so an unknown name throws here too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return ImageInfo_Table.getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "displayName" and "`displayName`" reach
        // the same case; matching is case-sensitive, so "DisplayName" falls through to the
        // exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {

            case "`_id`":
                return _id;

            case "`url`":
                return url;

            case "`savepath`":
                return savepath;

            case "`name`":
                return name;

            case "`displayName`":
                return displayName;

            case "`filePath`":
                return filePath;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
