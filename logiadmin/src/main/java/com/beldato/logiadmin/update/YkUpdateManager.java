/*
 * Keeps the app current in two halves that share the static version numbers. The static side
 * copies the installed version from YkPackageInfo, so YkPackageInfo.init must come first. It then
 * asks the web service for the newest version on a background thread, stages the result in
 * YkSettings and schedules a one-day alarm for YkUpdateReceiver. The instance side, built with a
 * Context that can show dialogs, asks the user and downloads the package on a worker thread under
 * a progress dialog. It then checks that the package is signed like the running app, opens the
 * system installer and clears the staged flags.
 */
package com.beldato.logiadmin.update;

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

import com.beldato.logiadmin.file.FileManager;
import com.beldato.logiadmin.set.NetSetting;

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

public class YkUpdateManager
{
    /**
     * Set by init from YkPackageInfo; -1 is treated as unknown and never counts as older than the
     * server's version.
     */
    private static int CurrentVersion;
    /**
     * Latest version, taken from the server or from YkSettings; written by the check thread and
     * read by the offer dialog's text.
     */
    private static int NewVersion;

    // 下载文件管理器
    private final static FileManager fm = new FileManager("download");

    public static void init(Context context){
        CurrentVersion = YkPackageInfo.CurrentVersion;
    }
    /**
     * Returns at once. While a new version is flagged, the saved number is reused and the server
     * is not asked again until installPackage clears the flag.
     */
    public static void checkUpdate()
    {
        // 已有新版本标记时 直接取已保存的新版本号 返回
        if (YkSettings.getInstance().isHasNewVersion())
        {
            NewVersion = YkSettings.getInstance().getNewVersion();
            return ;
        }

        // 另一线程 生成 取得新版本后 更新确认flag
        new Thread(new Runnable()
        {
            @Override public void run()
            {
                // The web request runs off the calling thread, so checkUpdate can be called from
                // the main thread.
                doCheckUpdate();
            }
        }).start();
    }

    /**
     * Returns false when the request fails; NewVersion is then left unchanged and nothing is staged.
     * Otherwise the values below are staged in YkSettings without commit().
     */
    public static boolean doCheckUpdate(){
        try{
            new WebServiceProxy("http://beldato.org/", NetSetting.CHECKVERSIONURL, "CurrAdminVersion", new WebServiceRequestCallback()
            {
                @Override public void onResponse(WsProxy proxy, Object response)
                {
                    // parseInt throws NumberFormatException when the response is not plain digits.
                    NewVersion = Integer.parseInt(response.toString());
                }

                @Override public void onError(WsProxy proxy, Exception exception)
                {
                    // Rethrown so that, when it surfaces inside request(), the catch below turns
                    // it into a false result.
                    throw new RuntimeException(exception);
                }
            }).request(null);
        }catch (Exception ex){
            return false;
        }

        // 更新判断
        YkSettings.getInstance().setNewVersion(NewVersion);
        // Example: installed 5 and server 7 gives true; server 5, or installed -1, gives false.
        YkSettings.getInstance().setHasNewVersion(CurrentVersion != -1 && CurrentVersion < NewVersion);

        return true;
    }

    /**
     * Each call uses the same action, request code 0 and FLAG_UPDATE_CURRENT, so the one
     * PendingIntent is reused and AlarmManager.set replaces the pending alarm instead of adding a
     * second.
     */
    public static void startBroadcast(Context context)
    {
        // 生成 AlarmManager
        Intent intent = new Intent(context, YkUpdateReceiver.class);
        intent.setAction("CheckUpdate");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC does not wake a sleeping device, so the alarm is delivered at the next wake. The
        // delay 1000*60*60*24 = 86,400,000 ms stays well inside int range.
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // 一天后启动
        am.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 1000 * 60 * 60 * 24, sender);
    }

    //---------------------- 更新判断 ----------------------------
    private Context _Context;
    /**
     * Created anew on each download click; downloadPackage sets its progress from the worker
     * thread, and the posted result dismisses it.
     */
    private ProgressDialog _ProgressDialog;
    /**
     * Set by the progress dialog's cancel button and polled by the download loop after each chunk.
     */
    private boolean _CancelDownload;

    /**
     * The context must be able to show dialogs, since processInstallProgress builds an AlertDialog
     * and a ProgressDialog with it.
     */
    public YkUpdateManager(Context context)
    {
        _Context = context;
        _CancelDownload = false;
    }

    /**
     * The offer text uses the static versions; nothing is downloaded unless the user presses the
     * positive button.
     */
    public void processInstallProgress()
    {
        new AlertDialog.Builder(_Context)
                .setTitle("有新的版本")
                .setMessage("软件有新的版本,请下载:\n当前版本号:" + CurrentVersion + "\n新版本号:" + NewVersion)
                .setPositiveButton("下载", new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(final DialogInterface dlgInstall, int which)
                    {
                        dlgInstall.dismiss();
                        _ProgressDialog = new ProgressDialog(_Context);
                        _ProgressDialog.setTitle("软件更新");
                        _ProgressDialog.setMessage("正在下载..请稍后..");
                        _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        _ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override public void onClick(DialogInterface dlg, int whitch)
                                    {
                                        _CancelDownload = true;
                                        dlg.dismiss();
                                    }
                                });
                        _ProgressDialog.show();

                        // Created on the click's thread, the UI thread, so the posted result runs
                        // there and can touch the dialog and start the installer.
                        final Handler h = new Handler();
                        // 下载文件
                        new Thread(new Runnable()
                        {
                            @Override public void run()
                            {
                                final boolean ret = downloadPackage();
                                // 完成后 显示结果
                                h.post(new Runnable()
                                {
                                    @Override public void run()
                                    {
                                        // A false result also covers a cancelled download, so
                                        // cancelling shows the same failure toast.
                                        if (ret)
                                        {
                                            installPackage();
                                        }
                                        else
                                        {
                                            Toast.makeText(_Context, "下载失败！", Toast.LENGTH_SHORT).show();
                                        }

                                        // Dismissed in both cases; after a cancel the button has
                                        // already dismissed it.
                                        _ProgressDialog.dismiss();
                                    }
                                });
                            }
                        }).start();
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Returns true only for a download that was not cancelled and whose signature matches the app.
     * Every exception is printed and yields false.
     */
    private boolean downloadPackage()
    {
        boolean result = false;
        // 启动下载
        try
        {
            String url = NetSetting.APKURL;

            URL DownloadUrl = new URL(url);
            HttpURLConnection Conn = (HttpURLConnection) DownloadUrl.openConnection();
            Conn.connect();
            InputStream is = Conn.getInputStream();

            // installPackage looks up this same name, so the two must change together.
            File ApkFile = fm.getFile("新销售物流跟踪（管理员）.apk");
            FileOutputStream fos = new FileOutputStream(ApkFile);

            // 长度
            int length = Conn.getContentLength();
            // Bytes received so far; with the content length it gives the percentage.
            int count = 0;

            // 下载
            byte buf[] = new byte[1024];
            // Reads 1 KB at a time until read returns -1 at the end of the stream or the cancel
            // flag is seen. The chunk in hand when cancel is noticed is still written.
            do
            {
                int numread = is.read(buf);
                if (numread <= 0)
                {
                    break;
                }

                count += numread;

                // 更新 ProgressBar
                int progress = (int) (((float) count / length) * 100);
                // Example: 512,000 of 1,024,000 bytes gives (512000/1024000)*100 = 50.
                _ProgressDialog.setProgress(progress);

                fos.write(buf, 0, numread);
            } while (!_CancelDownload);

            fos.close();
            is.close();

            // A cancelled download returns false and leaves the partial file in place.
            if(_CancelDownload){
                return result;
            }

            // A package not signed like this app is deleted, so installPackage finds no file to
            // open.
            if (!isSignedLikeThisApp(ApkFile))
            {
                ApkFile.delete();
                return result;
            }

            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only if the archive has at least one signature and its signature array equals the
     * installed app's, element by element in order. Any lookup failure gives false.
     */
    private boolean isSignedLikeThisApp(File apk)
    {
        try
        {
            PackageManager pm = _Context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(_Context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null)
            {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Does nothing, silently, when the file is absent.
     */
    private void installPackage()
    {
        File apkfile = fm.getFile("新销售物流跟踪（管理员）.apk");

        if (!apkfile.exists())
        {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        // Needed because _Context need not be an Activity, and starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 适配 Android 7.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Lets the installer read the file on Android 7.0 and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        _Context.startActivity(intent);

        // Cleared as soon as the installer opens, whether or not the user finishes installing, so
        // the next checkUpdate asks the server again. commit also persists anything doCheckUpdate
        // staged.
        YkSettings.getInstance().setNewVersion(-1);
        YkSettings.getInstance().setHasNewVersion(false);
        YkSettings.getInstance().commit();
    }
}
