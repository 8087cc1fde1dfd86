// Stand-in for DBFlow 3's IProperty (DBFlow is not served): something a query can name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
