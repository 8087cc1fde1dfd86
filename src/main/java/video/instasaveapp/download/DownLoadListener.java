package video.instasaveapp.download;

import video.instasaveapp.download.dbcontrol.bean.TaskInfo;

public interface DownLoadListener {

    void onStart(TaskInfo taskInfo);

    void onProgress(TaskInfo taskInfo, boolean isSuccess);


    void onStop(TaskInfo taskInfo, boolean isFale);

    void onSuccess(TaskInfo taskInfo);

    void onError(TaskInfo taskInfo);



}
