/*
 * Holds the database name and schema version as shared constants.
 */
package video.instasaveapp.data;

public class Database {

    public static final String NAME = "iidb_v1";

    public static final int VERSION = 1;

}
