// Stand-in for DBFlow 3's SQLCondition (DBFlow is not served): a WHERE part whose values go
// as bound parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
    /** Returns this condition's SQL with a ? for each value, and adds the values to args. */
    String getQuery(List<String> args);
}
