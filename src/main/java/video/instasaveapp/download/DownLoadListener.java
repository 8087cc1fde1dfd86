/*
 * Callbacks a download reports to for a TaskInfo as it starts, progresses, stops, succeeds or
 * fails.
 */
package video.instasaveapp.download;

import video.instasaveapp.download.dbcontrol.bean.TaskInfo;

public interface DownLoadListener {

    void onStart(TaskInfo taskInfo);

    void onProgress(TaskInfo taskInfo, boolean isSupportBreakpoint);


    void onStop(TaskInfo taskInfo, boolean isSupportBreakpoint);

    void onSuccess(TaskInfo taskInfo);

    void onError(TaskInfo taskInfo);



}
