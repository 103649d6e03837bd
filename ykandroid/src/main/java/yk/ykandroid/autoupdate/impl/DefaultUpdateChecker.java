/*
 * Full-APK update checker. doCheck records itself in the static Checker field for the alarm
 * receiver and sends the request on an AsyncTask. The default callback parses the JSON result into
 * VersionInfo and compares its integer version with the installed versionCode. Only when the
 * server is newer does it write an UpdateInformation into the SharedPreferences file that
 * DefaultUpdateHandler later reads.
 */
package yk.ykandroid.autoupdate.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import yk.ykandroid.autoupdate.UpdateChecker;
import yk.ykandroid.autoupdate.UpdateInformation;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultProxyAdapter;
import yk.ykandroid.network.Adapter.ProxyAdapterFactory;
import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.persistence.SharedPrefrence.impl.SharedPrefrencesRepository;

public final class DefaultUpdateChecker extends AbstractUpdateChecker {
    /**
     * Installed package data; its versionCode is the number compared with the server's version.
     */
    private PackageInfo packageInfo;
    private JsonResultProxyAdapter proxyAdapter;
    private JsonResultCallback callback;

    public static final Gson gson = new GsonBuilder().create();
    /**
     * Static so DefaultAlarmReceiver can reach the instance; it stays null until doCheck has run
     * in this process.
     */
    public static UpdateChecker Checker = null;

    public DefaultUpdateChecker(Context context, WsProxy proxy) {
        this(context, proxy, null);
    }

    public DefaultUpdateChecker(Context context, WsProxy proxy, JsonResultCallback callback) {
        super(context);
        try {
            // Looks up this app's own package; a NameNotFoundException is rethrown unchecked with
            // only its message.
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new RuntimeException(ex.getMessage());
        }
        // A null callback means the built-in one that stores newer versions is used.
        if (callback == null) {
            this.callback = getDefaultCallback();
        } else {
            this.callback = callback;
        }
        proxyAdapter = ProxyAdapterFactory.create(proxy, this.callback);
    }

    public DefaultUpdateChecker(Context context, HttpProxy proxy) {
        this(context, proxy, null);
    }

    public DefaultUpdateChecker(Context context, HttpProxy proxy, JsonResultCallback callback) {
        super(context);
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new RuntimeException(ex.getMessage());
        }
        if (callback == null) {
            this.callback = getDefaultCallback();
        } else {
            this.callback = callback;
        }
        proxyAdapter = ProxyAdapterFactory.create(proxy, this.callback);
    }

    private JsonResultCallback getDefaultCallback() {
        return new JsonResultCallback() {
            // Errors are swallowed, so a failed check leaves the stored record unchanged.
            @Override
            public void onError(Exception ex) {}

            @Override
            public void handleResult(JsonResult jsonResult) {
                VersionInfo vi = gson.fromJson(jsonResult.getResult(), VersionInfo.class);
                // Example: with installed versionCode 5, server version 6 stores an update, while
                // version 5 or lower writes nothing and any earlier stored record stays.
                if (vi.getVersion() > packageInfo.versionCode) {
                    UpdateInformation info = new UpdateInformation();
                    info.setUpdate(true);
                    // Here versionCode is the server's string label, shown in the handler's dialog
                    // title, not the integer that was compared.
                    info.setVersionCode(vi.getVersionCode());
                    info.setVersionDescription(vi.getVersionDescription());
                    info.setDownloadUrl(vi.getApkUrl());
                    info.setDownloaded(false);
                    // The download name is the package name plus ".apk".
                    info.setFilename(packageInfo.packageName + ".apk");
                    // The preference file is this checker's store file name, set by UpdateFactory.
                    // It must match the handler's static name for the handler to see the record.
                    SharedPreferences sp = context.getApplicationContext().getSharedPreferences(getStoreFileName(), Context.MODE_PRIVATE);
                    SharedPrefrencesRepository repository = new SharedPrefrencesRepository(sp, sp.edit());
                    repository.writeObject(info);
                }
            }
        };
    }

    @Override
    protected void doCheck() {
        // Must be set before the alarm fires, since the receiver calls checkUpdate on it.
        Checker = this;
        // AsyncTask moves the network request off the calling thread.
        new DefaultCheckTask().execute();
    }

    /**
     * Gson fills these fields by matching the JSON keys version, versionCode, versionDescription
     * and apkUrl to the field names.
     */
    public static class VersionInfo {
        public int version;
        public String versionCode;
        public String versionDescription;
        public String apkUrl;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionDescription() {
            return versionDescription;
        }

        public void setVersionDescription(String versionDescription) {
            this.versionDescription = versionDescription;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String downloadUrl) {
            this.apkUrl = downloadUrl;
        }
    }

    /**
     * Non-static inner class, so doInBackground can reach the enclosing checker's proxyAdapter.
     */
    public class DefaultCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            proxyAdapter.request(null);
            return null;
        }

        @Override
        protected void onPostExecute(Void ret) {

        }
    }
}
