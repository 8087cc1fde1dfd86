/*
 * Switches between three tabs in one activity: a click on a tab view calls showTab with that
 * view's position in TABS. showTab passes the same number to TaskListFragment.newInstance and uses
 * it in the fragment tag "tab" plus the number. Each fragment is built the first time its tab is
 * shown and is only hidden or shown after that, so a tab keeps its list state while another is in
 * front.
 */
package video.instasaveapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import video.instasaveapp.MApplication;
import video.instasaveapp.R;
import video.instasaveapp.fragment.TaskListFragment;
import video.instasaveapp.utils.UpdateManagerV2;

/**
 * The start: tabs Downloading, Saved and Others, each a TaskListFragment that is shown or hidden.
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Position in this array is the tab number used by onClick, by showTab and in the fragment
     * tags, so reordering it changes which fragment each view opens.
     */
    private static final int[] TABS = {R.id.tab_downloading, R.id.tab_saved, R.id.tab_others};

    /** Message 333 (a download started from Others) shows Downloading. */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 333) {
                showTab(TaskListFragment.DOWNLOADING);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        // On restore the fragment manager brings back the tagged fragments with their hidden or
        // shown state, so showing a tab here would add nothing new but would override the restored
        // choice.
        if (savedInstanceState == null) {
            showTab(TaskListFragment.DOWNLOADING);
        }
        // ISAPPVERSION is static, so once it is set the check is skipped on every later creation
        // in the same process.
        if (!MApplication.ISAPPVERSION) {
            new UpdateManagerV2(this, getSupportFragmentManager()).checkAppVer();
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * For tab 1, "tab0" and "tab2" are hidden if they exist and "tab1" is added or shown, all in a
     * single commit so the screen never shows two tabs at once.
     */
    public void showTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i != tab) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            } else if (fragment == null) {
                ft.add(R.id.content, TaskListFragment.newInstance(i), "tab" + i);
            } else {
                ft.show(fragment);
            }
        }
        ft.commit();
    }
}
