/*
 * Base fragment for list screens that keeps its hidden or shown state when it is recreated, and
 * starts activities with extras built from key/value arrays. onSaveInstanceState records
 * isHidden(), and onCreate reads that flag back and commits a hide or show transaction for this
 * fragment. onAttach keeps the host activity in a field for subclasses. The two start helpers turn
 * each varargs pair into a typed Intent extra.
 */
package video.instasaveapp.fragment;

import aie.mobi.fragment.BaseRVFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import video.instasaveapp.utils.LogUtils;

public abstract class MyBaseRVFragment<T> extends BaseRVFragment<T> {
    /**
     * Log tag taken from the runtime subclass name, so each concrete fragment logs under its own
     * name.
     */
    public String TAG = getClass().getSimpleName();
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    public Activity activity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate");
        // This runs only when the fragment is recreated. The saved flag decides whether this
        // restored fragment is hidden again or shown, so a fragment that was hidden before
        // recreation stays hidden.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            LogUtils.e(TAG, "isSupportHidden=" + isSupportHidden);
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    protected void startActForResult(Class clas, int reqCode, Object[]... objects) {
        Intent intent = new Intent(getContext(), clas);
        // Each array is a key/value pair, and arrays shorter than two are skipped. The key is
        // turned into a string by concatenation, and only String, Integer and Boolean values
        // become extras. For example {"id", 5} adds the int extra "id" = 5.
        for (Object[] obj : objects) {
            if (obj.length >= 2) {
                if (obj[1] instanceof String) {
                    intent.putExtra("" + obj[0], "" + obj[1]);
                }
                if (obj[1] instanceof Integer) {
                    intent.putExtra("" + obj[0], Integer.valueOf("" + obj[1]));
                }
                if (obj[1] instanceof Boolean) {
                    intent.putExtra("" + obj[0], Boolean.valueOf("" + obj[1]));
                }
            }
        }
        startActivityForResult(intent, reqCode);
    }


    protected void startAct(Class clas, Object[]... objects) {
        Intent intent = new Intent(getContext(), clas);
        // Uses the same pairing as startActForResult, but only String and Integer values are added
        // here.
        for (Object[] obj : objects) {
            if (obj.length >= 2) {
                if (obj[1] instanceof String) {
                    intent.putExtra("" + obj[0], "" + obj[1]);
                }
                if (obj[1] instanceof Integer) {
                    intent.putExtra("" + obj[0], Integer.valueOf("" + obj[1]));
                }
            }
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("baseFragment", "isHidden=" + isHidden());
    }
}
