/*
 * Shows an update prompt in a full-screen transparent window whose panel slides up on open and
 * slides down before dismissing. setUpdateApp must supply the data before onCreateView, which
 * binds the views, starts the entrance animation and fills the text through updateUi. The update
 * button opens the market or launches the installer for a downloaded file, chosen by isMarket.
 * Every close path runs the same slide-down animation.
 */
package video.instasaveapp.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

import video.instasaveapp.MApplication;
import video.instasaveapp.R;
import video.instasaveapp.bean.UpdateApp;
import video.instasaveapp.utils.LbsUtil;
import video.instasaveapp.utils.LogUtils;

public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {



    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.app_ver)
    TextView app_ver;

    @BindView(R.id.tv_c)
    TextView tv_c;

    UpdateApp updateApp;

    /**
     * Only stores the data, and onClick and installAPK read its fields directly; the views are
     * filled only when updateUi runs, which onCreateView does once.
     */
    public void setUpdateApp(UpdateApp updateApp) {
        LogUtils.e(TAG, "setUpdateApp...");

        this.updateApp = updateApp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");

        // mView and window are inherited fields; window is kept for onStart, which runs after
        // onCreateView.
        mView = inflater.inflate(R.layout.dialog_update, null);
        ButterKnife.bind(this, mView);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Posting waits until after layout, so getHeight returns the measured height; the panel
        // starts shifted down by its own height, for example 600 px, and slides to 0.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(llRoot.getHeight(), 0, false);
            }
        });


        mView.findViewById(R.id.tv_update).setOnClickListener(this);
        mView.findViewById(R.id.tv_c).setOnClickListener(this);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (!isAnimatorRun) {
                                startAnimation(0, llRoot.getHeight(), true);
                                MApplication.ISAPPVERSION = true;
                            }

                            break;
                    }
                }
                // Returning true consumes every key event, so the back key never dismisses the
                // dialog directly. It only starts the slide-down close on ACTION_DOWN, and the
                // isAnimatorRun check keeps repeated presses from starting a second animation.
                return true;
            }
        });

        updateUi();
        return mView;
    }

    public void updateUi() {
        LogUtils.e(TAG, "updateUi...");

        // With data present, tv_c is hidden, so the back key or a launched install are the
        // remaining ways to close.
        if (updateApp != null) {
            tv_des.setText(updateApp.desc);
            app_ver.setText("version:" + updateApp.version);
            tv_c.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume time=" + System.currentTimeMillis());

    }

    @Override
    public void onStart() {
        super.onStart();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public boolean isAnimatorRun;

    public void startAnimation(int currentY, int endY, boolean isClose) {

        // Animates translationY from currentY to endY over 250 ms with acceleration. Opening
        // passes the height to 0; closing passes 0 to the height with isClose true, so the end
        // callback dismisses the dialog.
        ObjectAnimator anim = ObjectAnimator.ofFloat(llRoot, "translationY", currentY, endY);
        anim.setDuration(250);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                isAnimatorRun = true;

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                isAnimatorRun = false;
                if (isClose) {
                    UpdateDialog.this.dismiss();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        anim.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // When isMarket equals "1", the user is sent to the market page for this package.
                // Any other value, including null, takes the local install path.
                if ("1".equals(updateApp.isMarket)) {
                    LbsUtil.showMarket(getActivity(), getActivity().getPackageName());
                } else {
                    installAPK();
                }
                break;

            case R.id.tv_c:

                MApplication.ISAPPVERSION = true;
                startAnimation(0, llRoot.getHeight(), true);
                break;
        }
    }

    public void installAPK() {
        // Nothing happens, and the dialog stays open, when saveFileName is empty or the file does
        // not exist.
        if (!TextUtils.isEmpty(updateApp.saveFileName)) {
            File apkFile = new File(updateApp.saveFileName);
            if (apkFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
                getActivity().startActivity(intent);
                startAnimation(0, llRoot.getHeight(), true);
            }
        }
    }
}
