/*
 * Binds download tasks (TaskInfo) into list rows and ties each row to a DownLoadManager, which
 * must be set before any row binds because setData uses it without a check. Binding a row
 * registers a listener for the item's task id. That listener copies sizes from the manager's
 * callbacks into the item, updates the row's progress text, bar and checkbox while the row still
 * shows that item, posts a progress notification, and removes the item once the download succeeds.
 * The row's checkbox starts or stops the task, and the delete button removes both the row and the
 * task.
 */
package video.instasaveapp.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import video.instasaveapp.R;
import video.instasaveapp.download.DownLoadListener;
import video.instasaveapp.download.DownLoadManager;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.mtoast.DLService;
import video.instasaveapp.utils.AdUtil;
import video.instasaveapp.utils.LogUtils;
import video.instasaveapp.utils.NotificationUtil;

public class DownloadAdapter extends RecyclerArrayAdapter<TaskInfo> {
    /**
     * Read on every bind and every checkbox change, so it has to be set before the list is shown.
     */
    private DownLoadManager downLoadManager;
    public Activity mActivity;
    String TAG = "DownloadAdapter";

    public DownloadAdapter(Context context) {
        super(context);
    }

    public void setDownLoadManager(DownLoadManager downLoadManager) {
        this.downLoadManager = downLoadManager;
    }


    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are reused, so setData runs again for each item scrolled into a holder and
        // re-registers a listener for that item's task.
        return new BaseViewHolder<TaskInfo>(parent, R.layout.item_download) {
            /** The item these views show now; the holder is reused for other items. */
            TaskInfo shown;

            @Override
            public void setData(final TaskInfo item) {
                super.setData(item);
                shown = item;
                final ProgressBar fileProgress = (ProgressBar) getView(R.id.progressbar);
                final CheckBox downloadIcon = (CheckBox) getView(R.id.checkbox);
                // The listener closes over this holder's views and this item; callbacks for
                // item.taskID write into these views only while they still show item.
                downLoadManager.setSingleTaskListener(item.taskID, new DownLoadListener() {
                    @Override
                    public void onStart(TaskInfo sqlDownLoadInfo) {
                        LogUtils.d(TAG, "onStart ");
                        if (shown == item) downloadIcon.setChecked(item.isOnDownloading);
                    }

                    @Override
                    public void onProgress(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                        LogUtils.d(TAG, "onProgress " + item.getProgress() + "%");
                        // Sizes are copied before the progress is recomputed, so the text and bar
                        // reflect this callback. The log line above still prints the value from
                        // before the copy.
                        item.downFileSize = sqlDownLoadInfo.downFileSize;
                        item.fileSize = sqlDownLoadInfo.fileSize;
                        String size = item.getProgress() + "%";
                        if (shown == item) {
                            setText(R.id.file_size, size);
                            fileProgress.setProgress(item.getProgress());
                            downloadIcon.setChecked(true);
                        }
                        // The notification is posted even when the row no longer shows this item,
                        // and the file size is narrowed to int for it.
                        NotificationUtil.showCustomProgressNotify(mContext, item.fileName, item.getProgress(), (int) item.fileSize);
                    }

                    @Override
                    public void onStop(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                        LogUtils.d(TAG, "onStop ");
                        if (shown == item) downloadIcon.setChecked(false);
                    }

                    @Override
                    public void onError(TaskInfo sqlDownLoadInfo) {
                        LogUtils.d(TAG, "onError ");
                        if (shown == item) downloadIcon.setChecked(false);
                    }

                    @Override
                    public void onSuccess(TaskInfo sqlDownLoadInfo) {
                        LogUtils.d(TAG, "onSuccess ");
                        String size = mContext.getString(R.string.download_finish);
                        if (shown == item) {
                            setText(R.id.file_size, size);
                            downloadIcon.setVisibility(View.GONE);
                        }
                        NotificationUtil.showCustomProgressNotify(mContext, item.fileName, 100, (int) item.fileSize);
                        // The item is removed from the adapter's list whether or not it is still
                        // on screen.
                        remove(item);
                    }
                });
                // Thumbnails load from the item's image URL, with the launcher icon shown while
                // loading and on failure.
                Glide.with(getContext()).load(item.img_url).asBitmap().centerCrop().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv_img));
                setText(R.id.file_name, "" + item.fileName);
                setText(R.id.file_size, item.getProgress() + "%");
                if (item.getProgress() >= 100) {
                }
                getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row leaves the list first, then the manager deletes the task by its
                        // id.
                        remove(item);
                        downLoadManager.deleteTask(item.taskID);
                    }
                });
                fileProgress.setProgress(item.getProgress());
                getView(R.id.im_play).setVisibility(item.dtype == TaskInfo.TYPE_VIDEO ? View.VISIBLE : View.GONE);
                // This listener is attached before the setChecked call below. That call therefore
                // runs it whenever the reused checkbox's state differs from item.isOnDownloading,
                // and the setChecked(true) in onProgress can run it too.
                downloadIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // A task still in state_begin goes to DLService instead of the
                            // manager. Any other state is marked as downloading and started by id.
                            if (item.state == TaskInfo.state_begin) {
                                DLService.contentDownload(mContext, item);
                            } else {
                                item.isOnDownloading = true;
                                downLoadManager.startTask(item.taskID);
                            }
                        } else {
                            //关闭下载
                            if (item.state != TaskInfo.state_begin) {
                                item.isOnDownloading = false;
                                downLoadManager.stopTask(item.taskID);
                            }
                        }
                    }
                });
                downloadIcon.setChecked(item.isOnDownloading);
                // Only even _id values get an ad, for example 4 but not 5.
                item.isAdd = item._id % 2 == 0;
                // The ad slot is filled or cleared from the flag just computed.
                AdUtil.showNativeExpressAdView(mContext, (LinearLayout) getView(R.id.adView_ll), item.isAdd);
            }
        };
    }
}
