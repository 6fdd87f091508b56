/*
 * Shows the app name and version, and when the update line is tapped, asks the FIR service for the
 * newest build. The version callback compares the reported build number with the installed
 * versionCode, then either opens an UpdateDialog or shows a toast that the app is current. The
 * dialog's positive button passes the install URL to download. That method saves the APK as
 * update.apk in a cache directory through FileDownloader and mirrors progress in a notification
 * under one fixed id. It also keeps the task id in UpdateUtils.sDownloadId while the download
 * runs, and opens the package installer when it completes.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.helper.FileDownloadHelper;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.NotificationUtil;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.UpdateUtils;
import juli.me.sys.widget.UpdateDialog;

/**
 * 关于：应用名称、版本和检查更新
 */
public class AboutActivity extends ToolBarActivity {
    /**
     * fir.im的API token
     */
    private static final String FIR_API_TOKEN = "YOUR_FIR_API_TOKEN";
    /**
     * 下载进度通知的id
     */
    private static final int NOTIFY_ID = 0x31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setToolbarTitle("关于");
        ((TextView) findViewById(R.id.tvActivityAboutName)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.tvActivityAboutVersion)).setText("V" + GlobalUtils.getVersionName(this));
        findViewById(R.id.tvActivityAboutUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * 向fir.im查询最新版本，版本号(build)大于当前的versionCode时弹出升级框
     */
    private void checkUpdate() {
        // onStart opens the progress dialog and onFinish closes it, so the dialog does not depend
        // on which result callback runs in between.
        FIR.checkForUpdateInFIR(FIR_API_TOKEN, new VersionCheckCallback() {
            @Override
            public void onStart() {
                showProgressDialog("检查中...", true);
            }

            @Override
            public void onSuccess(String versionJson) {
                try {
                    JSONObject version = new JSONObject(versionJson);
                    // Looking up the app's own package can throw NameNotFoundException, which is
                    // caught below together with JSON errors.
                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // optInt gives 0 when "version" is missing or not a number, so such a reply
                    // never counts as newer. For example, a reported 12 against an installed 11
                    // opens the dialog, while 11 against 11 shows the up-to-date toast.
                    if (version.optInt("version") > versionCode) {
                        showUpdateDialog(version);
                    } else {
                        ToastUtils.show("已是最新版本");
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    // A malformed reply and a failed package lookup both log the message and show
                    // the same failure toast as onFail.
                    L.e(e.getMessage());
                    ToastUtils.show("检查更新失败");
                }
            }

            @Override
            public void onFail(Exception exception) {
                ToastUtils.show("检查更新失败");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void showUpdateDialog(JSONObject version) {
        // optString gives an empty string when installUrl is missing, and download rejects that
        // before doing anything else. The value is captured as final for the button listener.
        final String url = version.optString("installUrl");
        JSONObject binary = version.optJSONObject("binary");
        // When the reply has no "binary" object, the dialog is given an APK size of 0 instead of
        // failing.
        new UpdateDialog.Builder(mActivity)
                .setTitle("发现新版本" + version.optString("versionShort"))
                .setContent(version.optString("changelog"))
                .setApkSize(binary == null ? 0 : binary.optLong("fsize"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the download starts, so progress only shows
                        // in the notification.
                        dialog.dismiss();
                        download(url);
                    }
                })
                .setCancelButtonClickListener("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 下载新版本，通知栏显示进度，完成后打开安装
     */
    private void download(String url) {
        // The check stops here for an empty or null URL, before any notification or file path is
        // created.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("下载地址无效");
            return;
        }
        final NotificationUtil notificationUtil = new NotificationUtil(getApplicationContext());
        // getExternalCacheDir can return null when external storage is unavailable, and then the
        // app's internal cache directory is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The file name is fixed, so each new download writes over any earlier update.apk.
        String path = new File(dir, "update.apk").getAbsolutePath();
        notificationUtil.showNotification(NOTIFY_ID);
        // The id returned by start() stays in UpdateUtils.sDownloadId while the task runs, and
        // both the completed and error callbacks set it back to 0.
        UpdateUtils.sDownloadId = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadHelper() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Each progress event redraws the same notification, because every call
                        // uses NOTIFY_ID.
                        notificationUtil.updateProgress(NOTIFY_ID, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        notificationUtil.cancel(NOTIFY_ID);
                        UpdateUtils.sDownloadId = 0L;
                        // The installer is opened with ACTION_VIEW and the APK MIME type on the
                        // downloaded file's path. FLAG_ACTIVITY_NEW_TASK is added because the
                        // intent is started from a download callback.
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(new File(task.getTargetFilePath())),
                                "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure the progress notification is removed and the download id is
                        // cleared, just as on completion, but no installer is opened.
                        notificationUtil.cancel(NOTIFY_ID);
                        UpdateUtils.sDownloadId = 0L;
                        ToastUtils.show("下载失败");
                    }
                })
                .start();
    }

    /**
     * Opens this screen from any activity, with no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
