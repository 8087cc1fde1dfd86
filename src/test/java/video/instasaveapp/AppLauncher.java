/*
 * Runs the whole app under Robolectric: it creates the download service, brings MainActivity up,
 * then clicks each tab button and prints the row count of the list it shows. It asserts nothing;
 * the output is for a person to read.
 */
package video.instasaveapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import video.instasaveapp.activity.MainActivity;
import video.instasaveapp.mtoast.DLService;

/**
 * Starts the app under Robolectric (MApplication, DLService, MainActivity) and prints each tab.
 * Not a test: run it with -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Started ahead of MainActivity, because the downloading tab asks DLService for its
        // download manager when it builds its adapter.
        ServiceController<DLService> service = Robolectric.buildService(DLService.class).create();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + activity.getTitle());
        int[] tabs = {R.id.tab_downloading, R.id.tab_saved, R.id.tab_others};
        for (int i = 0; i < tabs.length; i++) {
            Button tab = (Button) activity.findViewById(tabs[i]);
            tab.performClick();
            // Runs pending main-looper work, such as the fragment change the click posts, so the
            // fragment's view exists before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // Fragments are found by the tag "tab" plus the index, so the button order in tabs
            // must match the tags MainActivity uses.
            RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
            System.out.println("Tab " + tab.getText() + ": " + list.getAdapter().getItemCount() + " rows");
        }
        service.destroy();
    }
}
