/*
 * Lists remote media entries (TaskinfoSer) with a thumbnail, a play button shown only for video, a
 * download action, a share action and an ad slot. The download action asks DLService to fetch the
 * entry by task id and then sends message 333 to the optional handler. The share action works only
 * once setHandler has been called. startAct packs String and Integer pairs into an Intent and
 * starts it from the given context.
 */
package video.instasaveapp.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import video.instasaveapp.MApplication;
import video.instasaveapp.R;
import video.instasaveapp.activity.VideoActivity;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskinfoSer;
import video.instasaveapp.mtoast.DLService;
import video.instasaveapp.utils.AdUtil;
import video.instasaveapp.utils.LbsUtil;
import video.instasaveapp.utils.LogUtils;

public class OthersAdapter extends RecyclerArrayAdapter<TaskinfoSer> {
    String TAG = LogUtils.getTag(OthersAdapter.class);
    /**
     * Optional; both click paths check it for null before acting.
     */
    Handler mHandler;

    public OthersAdapter(Context context) {
        super(context);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<TaskinfoSer>(parent, R.layout.item_other) {
            @Override
            public void setData(final TaskinfoSer item) {
                super.setData(item);
                // Nothing here sets this view back to visible, so once it is hidden on a holder it
                // stays hidden for later items bound to that holder.
                if (!MApplication.isOk()) getView(R.id.tv_group_info).setVisibility(View.GONE);
                getView(R.id.tv_group_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DLService.contentDownload(mContext, item.taskID);
                        // The handler gets an empty message with what 333 after the download
                        // request.
                        if (mHandler != null) mHandler.sendEmptyMessage(333);
                    }
                });
                getView(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share app opens only when a handler is set, although the handler
                        // itself is not used here.
                        if (mHandler != null) LbsUtil.openShareApp(mContext);
                    }
                });
                getView(R.id.im_play).setVisibility(item.dtype == TaskInfo.TYPE_VIDEO ? View.VISIBLE : View.GONE);
                getView(R.id.im_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both values are Strings, so video_type reaches the player as the string
                        // "1", not as an int.
                        startAct(mContext, VideoActivity.class, new String[]{"video_path", item.video_url}, new String[]{"video_type", "1"});
                    }
                });
                Glide.with(getContext()).load(item.img_url).centerCrop().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv));
                LogUtils.d(TAG, " " + item.isAdd+ "  id " + item.tsid + "  "+(item.tsid % 5));
                // An ad goes into rows whose tsid is divisible by 4, for example 8 but not 10.
                item.isAdd = item.tsid%4 == 0;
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
        // The Intent is built with the adapter's context but started from the caller's context.
        // Values that are neither String nor Integer are dropped, and an Integer is rebuilt by
        // parsing its own text, so 5 stays 5.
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
