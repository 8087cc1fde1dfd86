/*
 * Checks a remote JSON record for a newer build and either shows an update dialog at once or first
 * downloads the APK to external storage and then shows the dialog. The constructor reads the
 * installed versionCode into version, which checkAppVer compares with the record's "ver" after
 * storing the parsed record in updateApp. downloadAPK streams the file on a background thread and
 * posts progress, completion and failure codes to mHandler, which logs them or opens UpdateDialog.
 * downloadAPK writes into updateApp, so it expects checkAppVer to have set that field first.
 */
package video.instasaveapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import video.instasaveapp.bean.UpdateApp;
import video.instasaveapp.dialog.UpdateDialog;
import video.instasaveapp.utils.net.HttpHelper;
import video.instasaveapp.utils.net.HttpListener;

public class UpdateManagerV2 {
    private Context mContext;
    private FragmentManager manager;
    //保存到sd卡下的updateAPK文件
    private final String savePath = Environment.getExternalStorageDirectory() + "/updateAPK/";
    private String saveFileName = savePath + "apkName.apk";
    private int progress;

    /**
     * Static, so shared by every instance; it stays 0 if the package lookup fails, making any
     * positive remote version look newer.
     */
    private static int version = 0;

    /**
     * Checked after each written chunk; once true the copy loop stops without posting DOWNLOADED.
     */
    private boolean cancelFlag = false;

    /**
     * Message codes posted to mHandler; DOWNLOADED and SHOW_MARKET both end in showDialog.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    private static final int SHOW_MARKET = 7;

    private static final int VERSION_INFO = 1004;

    UpdateApp updateApp;

    /** Where checkAppVer reads the latest version. */
    public static String updateUrl = "http://update-server.example/app/instvideo2.d";

    public UpdateManagerV2(Context context, FragmentManager manager) {
        this.mContext = context;
        this.manager = manager;
        PackageManager pm = mContext.getPackageManager();

        try {
            version = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode;//当前应用版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void checkAppVer() {
        HttpHelper.httpSimpleGet(updateUrl, new HttpListener() {
            @Override
            public void onFinish(String data) {
                try {
                    LogUtils.d("dddd", data);
                    JSONObject jsonObject = new JSONObject(data);
                    UpdateApp dataBean = new UpdateApp();
                    // optString yields an empty string for a missing key rather than throwing.
                    dataBean.version = jsonObject.optString("ver");
                    dataBean.url = jsonObject.optString("url");
                    dataBean.desc = jsonObject.optString("des");
                    dataBean.isMarket = jsonObject.optString("isMarket");
                    if (dataBean != null) {
                        // Stored before branching so the dialog and downloadAPK see the same
                        // record.
                        updateApp = dataBean;
                        // "ver" must be an integer string: installed 12 with "ver":"13" gives 12 <
                        // 13 and an update; a missing or non-numeric ver makes Integer.valueOf
                        // throw, and the catch below drops the response.
                        if (version < Integer.valueOf(dataBean.version)) {
                            // A value of "1" skips the download and opens the dialog straight
                            // away.
                            if ("1".equals(dataBean.isMarket)) {
                                mHandler.sendEmptyMessage(SHOW_MARKET);
                            } else {
                                downloadAPK(dataBean);
                            }

                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(Exception err) {

            }
        });
    }

    public void downloadAPK(final UpdateApp data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(data.url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The name comes from the remote version, e.g. "13" gives savePath +
                    // "lqpb_13.apk", and is stored on updateApp so the dialog can locate the file.
                    saveFileName = savePath + "lqpb_" + data.version + ".apk";
                    File apkFile = new File(saveFileName);
                    updateApp.saveFileName = saveFileName;
                    // A file whose length already equals the reported content length counts as
                    // downloaded; otherwise FileOutputStream overwrites it from the start.
                    if (apkFile.length() != length) {
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        do {
                            int numread = is.read(buf);
                            count += numread;

                            // Percentage of bytes read so far, e.g. 512000 of 1024000 gives 50.
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // read returns -1 at end of stream, which posts DOWNLOADED and ends
                            // the loop before the streams are closed.
                            if (numread <= 0) {
                                // 下载完成通知安装
                                mHandler.sendEmptyMessage(DOWNLOADED);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (!cancelFlag);

                        fos.close();
                        is.close();
                    } else {
                        LogUtils.e("TAGS", "文件存在");
                        mHandler.sendEmptyMessage(DOWNLOADED);

                        is.close();
                    }

                } catch (Exception e) {
                    // Any connection, read or write exception lands here, and the handler only
                    // logs it.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * manager, and the download thread's messages are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    LogUtils.e("TAGS", "文件下载" + progress);
                    break;
                case DOWNLOADED:
                    showDialog();
                    break;
                case DOWNLOAD_FAILED:
                    LogUtils.e("TAG", "网络断开，请稍候再试");
                    break;
                case SHOW_MARKET:
                    showDialog();
                    break;
            }
        }
    };

    /**
     * Non-cancelable, tagged with the context's class name and shown through the FragmentManager
     * given to the constructor.
     */
    public void showDialog() {
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setCancelable(false);
        updateDialog.setUpdateApp(updateApp);
        updateDialog.show(manager, mContext.getClass().getName());
    }

}
