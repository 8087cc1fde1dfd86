/*
 * Lists downloaded files (TaskInfo) from their local paths. Each row shows a thumbnail decoded
 * from the file, a play button for video items that opens VideoActivity with the path, buttons
 * that share the file or open it in another app through LbsUtil, and an ad slot on rows with even
 * _id values. startAct packs String or Integer pairs into an Intent and starts it from the
 * supplied context.
 */
package video.instasaveapp.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;

import video.instasaveapp.R;
import video.instasaveapp.activity.VideoActivity;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.utils.AdUtil;
import video.instasaveapp.utils.LbsUtil;
import video.instasaveapp.utils.LogUtils;

public class VideoAdapter extends RecyclerArrayAdapter<TaskInfo> {
    String TAG = LogUtils.getTag(VideoAdapter.class);

    public VideoAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Logged once per holder created, not per item bound, since holders are reused.
        LogUtils.d(TAG, "OnCreateViewHolder  ");
        return new BaseViewHolder<TaskInfo>(parent, R.layout.item_video) {
            @Override
            public void setData(final TaskInfo item) {
                super.setData(item);
                getView(R.id.tv_group_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the local file at filePath, not the remote video URL.
                        LbsUtil.openShare(mContext, item.filePath);
                    }
                });
                getView(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LbsUtil.openFileApp(mContext, item.filePath);
                    }
                });
                getView(R.id.im_play).setVisibility(item.dtype == TaskInfo.TYPE_VIDEO ? View.VISIBLE : View.GONE);
                getView(R.id.im_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only video_path is passed; the play action in OthersAdapter also sends
                        // video_type "1", and this one does not.
                        startAct(mContext, VideoActivity.class, new String[]{"video_path", item.filePath});
                    }
                });
                // The thumbnail comes from the local file, so filePath must be non-null: new File
                // throws NullPointerException on null.
                Glide.with(getContext()).load(Uri.fromFile(new File(item.filePath))).asBitmap().centerCrop().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv));
                LogUtils.d(TAG, " " + item.video_url + "  id " + item._id);
                // Ads go only to even _id values, for example 2 but not 3.
                item.isAdd = item._id % 2 == 0;
                AdUtil.showNativeExpressAdView(mContext, (LinearLayout) getView(R.id.adView_ll), item.isAdd);
            }
        };
    }

    /**
     * 跳转界面，传递任意数量和类型的参数
     * 数据结构:
     * [["参数1的key","参数1的值"],["参数2的key","参数2的值"]...["参数n的key","参数n的值"]]
     * 注:类型只有String/Integer
     *
     * @param from 跳出界面
     * @param clas 要跳转到的Activity
     * @param key  参数列表
     */
    protected void startAct(Context from, Class clas, Object[]... key) {
        // Pairs shorter than two entries are skipped. An Integer value such as 3 is turned into
        // text and parsed back to 3, and any other value type adds no extra.
        Intent intent = new Intent(getContext(), clas);
        for (Object[] s : key) {
            if (s.length >= 2) {
                if (s[1] instanceof String) intent.putExtra("" + s[0], "" + s[1]);
                if (s[1] instanceof Integer) intent.putExtra("" + s[0], Integer.valueOf("" + s[1]));
            }
        }
        from.startActivity(intent);
    }
}
