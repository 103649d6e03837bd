/*
 * Drives the update feature end to end under Robolectric, against a local StubServer whose shared
 * JSON state offers a chosen version. Each test serves a version and runs a check, which stores
 * the server's answer in SharedPreferences and schedules a recheck alarm. The test then reads that
 * stored answer, fires the alarm, or lets a handler show its dialog, start a DownloadManager
 * download and, once the shadow download completes, start the installer. setUp pins the installed
 * version to 1, so serving 2 is one version ahead and serving 3 is two.
 */
package yk.ykandroid.autoupdate.impl;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import io.sigpipe.jbsdiff.Diff;
import stubserver.StubServer;
import yk.ykandroid.autoupdate.UpdateFactoryConfiguration;
import yk.ykandroid.autoupdate.UpdateInformation;
import yk.ykandroid.persistence.SharedPrefrence.SpConfiguration;
import yk.ykandroid.persistence.SharedPrefrence.SpRepositoryFactoryConfiguration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private StubServer server;
    /**
     * This is the Robolectric application whose shadows hold the preferences, alarms, downloads
     * and started activities that the helpers inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The expected name of the full package download: the package name plus .apk.
     */
    private String apk;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
        apk = app.getPackageName() + ".apk";
        // the check task runs at once, on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // The assertions read the stored result right after check returns, so the task
                // must not be deferred.
                command.run();
            }
        });
        // The installed versionCode 1 is the baseline that every served version is compared
        // against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Makes the server offer this version. */
    private void serve(int version) {
        // The server answers from this object, so a change here shows up on its next request.
        // serve(2) offers versionCode "2.0", apkUrl /update/app-2.apk and patchUrl
        // /update/app-2.patch.
        JsonObject info = server.state().getAsJsonObject("versionInfo");
        info.addProperty("version", version);
        info.addProperty("versionCode", version + ".0");
        info.addProperty("apkUrl", "/update/app-" + version + ".apk");
        info.addProperty("patchUrl", "/update/app-" + version + ".patch");
    }

    private void check(String type, String checkType, String storeFile) {
        UpdateFactoryConfiguration configuration = new UpdateFactoryConfiguration().context(app).type(type)
                .checkType(checkType).storeFile(storeFile).interval(60000);
        // The http type checks a plain URL; any other type goes through the web-service endpoint
        // and its GetVersionInfo operation.
        if (type.equals("http")) {
            configuration.checkUrl(server.getBaseUrl() + "update/version");
        } else {
            configuration.checkUrl(server.getBaseUrl() + "Service.asmx").method("GetVersionInfo");
        }
        configuration.create().updateChecker().checkUpdate();
    }

    private UpdateInformation stored(String storeFile) {
        // A default repository, which is not editable, is enough to read what the checker wrote
        // under storeFile.
        return new SpRepositoryFactoryConfiguration().context(app).create()
                .build(new SpConfiguration().setSpName(storeFile)).readObject(UpdateInformation.class);
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The pending intent must target the given receiver and must fire about 60000 ms from now,
        // within 5000 ms either way.
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 60000) < 5000);
        return alarm;
    }

    /** Confirms the offered update and returns the download it started. */
    private DownloadManager.Request download(long[] id, AbstractUpdateHandler handler) {
        handler.handleUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The dialog offers a cancel and a download button. Clicking download starts the request,
        // and idling the main looper runs the work the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The id goes out through id[0] so that the caller can look the download up again later.
        return shadowOf(dm()).getRequest(id[0] = downloadId(handler));
    }

    private static long downloadId(AbstractUpdateHandler handler) {
        // Both handlers keep the id of their latest download in a field readable from this
        // package.
        return handler instanceof DefaultUpdateHandler ? ((DefaultUpdateHandler) handler).downloadId
                : ((IncrementUpdateHandler) handler).downloadId;
    }

    private DownloadManager dm() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Finishes the download and returns what was handed to the installer. */
    private Intent complete(DownloadManager.Request request) {
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast makes the handler act on the finished download. The next
        // started activity is the installer intent, or null if none was started.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void checkStoresANewerVersionAndTheAlarmChecksAgain() {
        serve(2);
        check("http", "default", "version");
        UpdateInformation info = stored("version");
        // One version ahead with the default check type gives a full download. Its URL is made
        // absolute against the server base, and its file is named after the package.
        assertTrue(info.hasUpdate());
        assertEquals("2.0", info.getVersionCode());
        assertEquals(server.getBaseUrl() + "update/app-2.apk", info.getDownloadUrl());
        assertEquals(apk, info.getFilename());

        serve(3);
        // Firing the alarm that the check scheduled runs the check again, which overwrites the
        // stored answer with 3.0.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(nextAlarm(DefaultAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3.0", stored("version").getVersionCode());
    }

    @Test
    public void incrementCheckOffersThePatchOnlyOneVersionBehind() {
        serve(2);
        check("ws", "increment", "increment");
        UpdateInformation info = stored("increment");
        // One version ahead with the increment check, the patch URL and a package-named .patch
        // file are offered, and the increment receiver is scheduled.
        assertTrue(info.hasUpdate() && info.isUseIncrementUpdate());
        assertEquals(server.getBaseUrl() + "update/app-2.patch", info.getPatchDownloadUrl());
        assertEquals(app.getPackageName() + ".patch", info.getPatchFilename());
        nextAlarm(IncrementAlarmReceiver.class);

        serve(3);
        check("ws", "increment", "increment");
        info = stored("increment");
        assertTrue(info.hasUpdate());
        // Two versions ahead, the patch is not offered, only the full package.
        assertFalse(info.isUseIncrementUpdate());
        assertEquals(server.getBaseUrl() + "update/app-3.apk", info.getDownloadUrl());

        serve(1);
        check("ws", "increment", "increment");
        // An offer equal to the installed version stores no update.
        assertFalse(stored("increment").hasUpdate());
    }

    @Test
    public void defaultHandlerDownloadsAndInstallsTheUpdate() {
        serve(2);
        check("http", "default", "version");
        long[] id = new long[1];
        DownloadManager.Request request = download(id, new DefaultUpdateHandler(Robolectric.setupActivity(Activity.class)));
        assertEquals(Uri.parse(server.getBaseUrl() + "update/app-2.apk"), shadowOf(request).getUri());

        Intent install = complete(request);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the apk MIME type and DownloadManager's URI for the finished file.
        // After that the stored update is cleared.
        assertEquals(dm().getUriForDownloadedFile(id[0]), install.getData());
        assertFalse(stored("version").hasUpdate());
    }

    @Test
    public void incrementHandlerInstallsThePatchedPackageOrElseTheFullOne() throws Exception {
        // A real jbsdiff patch from installed to next is written where the patch download lands,
        // so completing that download finds a patch to apply.
        byte[] installed = "installed package, version 1".getBytes("UTF-8");
        byte[] next = "installed package, version 2 with more".getBytes("UTF-8");
        File installedFile = File.createTempFile("installed", ".apk");
        Files.write(installedFile.toPath(), installed);
        // The handler patches the file at sourceDir, so that file must hold the bytes the patch
        // was made from.
        app.getApplicationInfo().sourceDir = installedFile.getPath();
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File patch = new File(downloads, app.getPackageName() + ".patch");
        ByteArrayOutputStream diff = new ByteArrayOutputStream();
        Diff.diff(installed, next, diff);
        Files.write(patch.toPath(), diff.toByteArray());

        serve(2);
        check("ws", "increment", "increment");
        Activity activity = Robolectric.setupActivity(Activity.class);
        long[] id = new long[1];
        DownloadManager.Request request = download(id, new IncrementUpdateHandler(activity));
        assertEquals(Uri.parse(server.getBaseUrl() + "update/app-2.patch"), shadowOf(request).getUri());
        Intent install = complete(request);
        // The patched package is written to downloads under the full package name, and the patch
        // file is deleted.
        assertArrayEquals(next, Files.readAllBytes(new File(downloads, apk).toPath()));
        assertFalse(patch.exists());
        // The patched file is installed through a content URI under the download path, not through
        // DownloadManager's URI.
        assertEquals(Uri.parse("content://beldato.android.fileprovider/download/" + apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(stored("increment").hasUpdate());

        // a patch that does not apply: the full package is downloaded and installed
        Files.write(patch.toPath(), "not a patch".getBytes("UTF-8"));
        check("ws", "increment", "increment");
        IncrementUpdateHandler handler = new IncrementUpdateHandler(activity);
        // With a broken patch the first completion starts no installer. Instead the handler queues
        // the full apk, whose id replaces downloadId.
        assertEquals(null, complete(download(id, handler)));
        request = shadowOf(dm()).getRequest(handler.downloadId);
        assertEquals(Uri.parse(server.getBaseUrl() + "update/app-2.apk"), shadowOf(request).getUri());
        install = complete(request);
        assertEquals(dm().getUriForDownloadedFile(handler.downloadId), install.getData());
        assertEquals(null, shadowOf(app).getNextStartedActivity()); // installed once
        assertFalse(stored("increment").hasUpdate());
    }
}
