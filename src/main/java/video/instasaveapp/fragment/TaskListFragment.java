/*
 * Shows one of three lists of TaskInfo rows in a bare RecyclerView, chosen by the tab number that
 * newInstance stores in the arguments. onCreateView reads that number and picks the adapter. load
 * then reads every row with the highest id first, keeps the rows the tab wants and replaces the
 * adapter's contents. load runs on each resume and each time the fragment is shown again, so the
 * list picks up rows that changed while it was hidden.
 */
package video.instasaveapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import video.instasaveapp.activity.MainActivity;
import video.instasaveapp.adapter.DownloadAdapter;
import video.instasaveapp.adapter.OthersAdapter;
import video.instasaveapp.adapter.VideoAdapter;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Table;
import video.instasaveapp.download.dbcontrol.bean.TaskinfoSer;
import video.instasaveapp.mtoast.DLService;

/**
 * One tab of the start, newest first: unfinished downloads, saved files, or fetched posts.
 */
@SuppressWarnings("unchecked")
public class TaskListFragment extends MyBaseRVFragment<Object> {
    /**
     * Tab numbers kept in the arguments; any number other than DOWNLOADING or SAVED falls through
     * to the others list.
     */
    public static final int DOWNLOADING = 0;
    public static final int SAVED = 1;
    public static final int OTHERS = 2;
    private static final String KEY_TAB = "tab";

    private int tab;
    private RecyclerArrayAdapter adapter;

    /**
     * Use this rather than the constructor: onCreateView reads the tab from the arguments, which
     * would otherwise be null.
     */
    public static TaskListFragment newInstance(int tab) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here, and onResume comes after onCreateView, so tab and adapter are both ready
        // before load first runs.
        tab = getArguments().getInt(KEY_TAB);
        if (tab == DOWNLOADING) {
            DownloadAdapter downloadAdapter = new DownloadAdapter(getContext());
            downloadAdapter.setDownLoadManager(DLService.getDownLoadManager());
            downloadAdapter.setActivity(getActivity());
            adapter = downloadAdapter;
        } else if (tab == SAVED) {
            adapter = new VideoAdapter(getContext());
        } else {
            OthersAdapter othersAdapter = new OthersAdapter(getContext());
            // The cast means this tab only works inside MainActivity, whose handler the adapter is
            // given.
            othersAdapter.setHandler(((MainActivity) getActivity()).handler);
            adapter = othersAdapter;
        }
        // The RecyclerView is the whole view; no layout file is inflated.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is hidden and shown by a transaction gets no onResume, so the list
        // reloads here when it becomes visible.
        if (!hidden) {
            load();
        }
    }

    private void load() {
        // Passing false to orderBy sorts _id descending, so rows 9, 8 and 7 are listed in that
        // order.
        List<TaskInfo> rows = SQLite.select().from(TaskInfo.class).where().orderBy(TaskInfo_Table._id, false).flowQueryList();
        List<Object> items = new ArrayList<>();
        for (TaskInfo task : rows) {
            if (tab == OTHERS) {
                // Rows with an empty or null url are left out; FetchingContent fills url only
                // after it has read a post page.
                if (!TextUtils.isEmpty(task.url)) {
                    TaskinfoSer ser = new TaskinfoSer();
                    ser.taskID = task.taskID;
                    ser.dtype = task.dtype;
                    ser.video_url = task.video_url;
                    ser.img_url = task.img_url;
                    ser.tsid = task._id;
                    items.add(ser);
                }
            } else if ((task.state == TaskInfo.state_finish) == (tab == SAVED)) {
                items.add(task);
            }
        }
        // Clearing first means a reload replaces the list instead of adding to it.
        adapter.clear();
        adapter.addAll(items);
    }
}
