// Stand-in for DBFlow 3's QueryBuilder (DBFlow is not served): only quoteIfNeeded.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.startsWith("`")) {
            return "`" + name + "`";
        }
        return name;
    }
}
