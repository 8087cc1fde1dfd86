// Stand-in for the list library's BaseRVActivity (not served): an AppCompatActivity whose
// subclasses handle a list row tap.
package aie.mobi.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseRVActivity extends AppCompatActivity {
    public abstract void onItemClick(int position);
}
