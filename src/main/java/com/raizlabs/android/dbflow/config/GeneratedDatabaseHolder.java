package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's databases; FlowManager.init creates it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new Databaseiidb_v1_Database(this);
    }
}
