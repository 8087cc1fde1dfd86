/*
 * Registers three DBFlow model tables, ImageInfo, TaskInfo and VideoInfo, under one database
 * definition and reports that database's fixed settings. The constructor takes the shared
 * DatabaseHolder and maps each model class to this definition. It also records each table's name
 * and builds its model adapter and container adapter, handing both the holder and this definition.
 * The overriding getters return constants: schema version 1, the name iidb_v1, a database that is
 * not in memory, and foreign keys, backup and consistency checks all off.
 */
package com.raizlabs.android.dbflow.config;

import video.instasaveapp.bean.ImageInfo;
import video.instasaveapp.bean.ImageInfo_Adapter;
import video.instasaveapp.bean.ImageInfo_Container;
import video.instasaveapp.bean.VideoInfo;
import video.instasaveapp.bean.VideoInfo_Adapter;
import video.instasaveapp.bean.VideoInfo_Container;
import video.instasaveapp.data.Database;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Adapter;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Container;

public final class Databaseiidb_v1_Database extends DatabaseDefinition {
    /**
     * Each table goes through the same four registrations. A new model needs all four steps to be
     * reachable by class, by table name and through both adapter maps.
     */
    public Databaseiidb_v1_Database(DatabaseHolder holder) {
        super();
        holder.putDatabaseForTable(ImageInfo.class, this);
        holder.putDatabaseForTable(TaskInfo.class, this);
        holder.putDatabaseForTable(VideoInfo.class, this);
        models.add(ImageInfo.class);
        modelTableNames.put("ImageInfo", ImageInfo.class);
        modelAdapters.put(ImageInfo.class, new ImageInfo_Adapter(holder, this));
        modelContainerAdapters.put(ImageInfo.class, new ImageInfo_Container(holder, this));
        models.add(TaskInfo.class);
        modelTableNames.put("TaskInfo", TaskInfo.class);
        modelAdapters.put(TaskInfo.class, new TaskInfo_Adapter(holder, this));
        modelContainerAdapters.put(TaskInfo.class, new TaskInfo_Container(holder, this));
        models.add(VideoInfo.class);
        modelTableNames.put("VideoInfo", VideoInfo.class);
        modelAdapters.put(VideoInfo.class, new VideoInfo_Adapter(holder, this));
        modelContainerAdapters.put(VideoInfo.class, new VideoInfo_Container(holder, this));
    }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return Database.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean isInMemory() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        return 1;
    }

    @Override
    public final String getDatabaseName() {
        return "iidb_v1";
    }
}
