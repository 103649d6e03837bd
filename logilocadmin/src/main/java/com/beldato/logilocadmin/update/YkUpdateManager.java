/*
 * Compares the version number reported by a web service with the installed versionCode, and keeps
 * the result in YkSettings. A one-day alarm that YkUpdateReceiver renews runs the check again each
 * day. An instance shows a dialog that downloads the APK into the download subfolder on a worker
 * thread, with a progress dialog. It then checks the file's package name and signature before
 * opening the system installer. The static NewVersion and CurrentVersion are shared between the
 * static check methods and the instance dialog. Call order matters: YkPackageInfo.init before init
 * here, and YkSettings.init before checkUpdate.
 */
package com.beldato.logilocadmin.update;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.beldato.logilocadmin.file.FileManager;
import com.beldato.logilocadmin.set.NetSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

import yk.ykandroid.network.WebService.WebServiceRequestCallback;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.network.WebService.impl.WebServiceProxy;

public class YkUpdateManager {
    /**
     * Written by the check's response callback and by checkUpdate, and read by the download
     * dialog's message.
     */
    private static int NewVersion;
    private static int CurrentVersion;

    public static void init(Context context) {
        // Copies the value at call time; if YkPackageInfo.init has not run yet, this stays 0.
        CurrentVersion = YkPackageInfo.CurrentVersion;
    }

    public static void checkUpdate() {
        // A newer version already recorded is reused without a network call. Otherwise the check
        // runs on a new thread, because Android throws NetworkOnMainThreadException for network
        // access on the main thread.
        if (YkSettings.getInstance().isHasNewVersion())
            NewVersion = YkSettings.getInstance().getNewVersion();
        else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    YkUpdateManager.doCheckUpdate();
                }
            }).start();
        }
    }

    /**
     * Returns false if building or sending the request throws. Otherwise it stages NewVersion and
     * the newer-version flag in YkSettings.
     */
    public static boolean doCheckUpdate() {
        try {

            WsProxy proxy = new WebServiceProxy(
                    "http://beldato.org/"
                    , NetSetting.CHECKVERSIONURL
                    , "CurrVersion"
                    , new WebServiceRequestCallback() {
                @Override
                public void onResponse(WsProxy wsProxy, Object object) {
                    // The response text must be a plain integer; for example, "12" gives 12, and
                    // non-numeric text throws NumberFormatException.
                    NewVersion = Integer.parseInt(object.toString());
                }

                @Override
                public void onError(WsProxy wsProxy, Exception ex) {
                    // ends the check with false, before a version is stored
                    throw new RuntimeException(ex);
                }
            }
            );
            // The request is sent with no parameters.
            proxy.request(null);
        } catch (Exception ex) {
            return false;
        }
        // Staged only; nothing here calls commit.
        YkSettings.getInstance().setNewVersion(NewVersion);
        // For example, CurrentVersion 5 and NewVersion 7 give true, while CurrentVersion -1 gives
        // false whatever the server returns.
        YkSettings.getInstance().setHasNewVersion(CurrentVersion != -1 && CurrentVersion < NewVersion);

        return true;
    }

    //启动定时广播，每天都检查一次
    public static void startBroadcast(Context context) {

        // An explicit component plus the CheckUpdate action makes the broadcast go to
        // YkUpdateReceiver.
        Intent intentBr = new Intent(context, YkUpdateReceiver.class);
        intentBr.setAction("CheckUpdate");

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time. Setting
        // the alarm again therefore replaces the earlier alarm instead of adding one.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intentBr, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //获取当前时间，放入一天后的时间运行
        Calendar calendar = Calendar.getInstance();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int before being added to the
        // long time.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + (24 * 60 * 60 * 1000)); //一天的毫秒数

        // A one-shot RTC alarm does not wake a sleeping device; it repeats only because the
        // receiver schedules the next one.
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);
    }

    //更新进度框
    private ProgressDialog _ProgressDialog;
    private Context _Context;
    private boolean _CancelDownload;

    /**
     * The context must be able to show dialogs, as an Activity can.
     */
    public YkUpdateManager(Context context) {
        _Context = context;

        _CancelDownload = false;
    }

    /**
     * 处理安装进度条
     */
    public void processInstallProgress() {
        // The message shows whatever the static fields hold: 0 for both if neither init nor a
        // check has run.
        new AlertDialog.Builder(_Context)
                .setTitle("有新的版本")
                .setMessage("软件有新的版本,请下载:\n当前版本号:" + CurrentVersion + "\n新版本号:" + NewVersion)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();

                        //显示下载框
                        _ProgressDialog = new ProgressDialog(_Context);
                        _ProgressDialog.setTitle("软件更新");
                        _ProgressDialog.setMessage("正在下载..请稍后..");
                        _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        _ProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whitch) {
                                // Read by downloadPackage after each chunk is written.
                                _CancelDownload = true;
                                dialog.dismiss();
                            }
                        });
                        _ProgressDialog.show();

                        // Created inside the click callback, so it is bound to the UI thread; the
                        // posted result then shows toasts and starts the installer on that thread.
                        final Handler h = new Handler();

                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // The download blocks, so it runs off the UI thread.
                                final boolean ret = downloadPackage();
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ret) {
                                            installPackage();
                                        } else {
                                            Toast.makeText(_Context, "下载失败！", Toast.LENGTH_SHORT).show();
                                        }

                                        // Dismissed on both paths, after the installer is launched
                                        // or the failure toast is shown.
                                        _ProgressDialog.dismiss();
                                    }
                                });
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    //下载文件操作,返回true表示完成，否则下载失败
    private boolean downloadPackage() {
        int count;
        byte buf[] = new byte[1024];
        try {
            URL url = new URL(NetSetting.APKURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();

            // Resolves through the same shared FileManager that installPackage reads, so both use
            // one path.
            File ApkFile = fm.getFile(NetSetting.DOWNLOADFILENAME);

            FileOutputStream fos = new FileOutputStream(ApkFile);
            // Used as the denominator of the progress percentage.
            int length = conn.getContentLength();

            count = 0;
            while (true) {
                int numread = is.read(buf);
                count += numread;
                if (numread <= 0) {
                    break;
                }

                // For example, a length of 2048 gives 50 after the first 1024-byte chunk and 100
                // after the second.
                int progress = (int) (((float) count / length) * 100);
                _ProgressDialog.setProgress(progress);

                fos.write(buf, 0, numread);

                // Cancellation is checked only after the chunk is written, so a partial file stays
                // on disk.
                if (_CancelDownload)
                    break;
            }

            fos.close();
            is.close();

            // A cancelled download returns false, and the caller then shows the failure toast.
            if (_CancelDownload) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Shared by download and install so both resolve the same path under beldato/logiuser/download.
     */
    private static final FileManager fm = new FileManager("download");

    //下载完成，真正安装操作
    private void installPackage() {
        File apkfile = fm.getFile(NetSetting.DOWNLOADFILENAME);
        // A missing file returns silently, without a toast.
        if (!apkfile.exists()) {
            return;
        }
        // A file that fails the package and signature check is deleted and reported as a failed
        // download.
        if (!hasInstalledSignature(apkfile)) {
            if (!apkfile.delete()) {
                System.out.print("delete fails");
            }
            Toast.makeText(_Context, "下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        _Context.startActivity(intent);

        // Clears the stored version and flag, then commits, so the next checkUpdate asks the
        // server again.
        YkSettings.getInstance().setNewVersion(-1);
        YkSettings.getInstance().setHasNewVersion(false);
        YkSettings.getInstance().commit();
    }

    //安装包须与当前应用包名及签名一致
    private boolean hasInstalledSignature(File apkfile) {
        try {
            PackageManager pm = _Context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(_Context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A null archive means the file could not be parsed as a package.
            if (archive == null || archive.signatures == null || installed.signatures == null) {
                return false;
            }
            // Arrays.equals compares the signatures element by element, so count and order must
            // both match.
            return _Context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
