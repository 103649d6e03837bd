/*
 * Tests the update download. The server is made to announce version 2, the menu's offer is
 * accepted, and the outcome depends on the signature check. An unsigned package is deleted with a
 * toast and nothing is installed. A package whose signature matches the installed app is handed to
 * the installer and clears the new-version flag.
 */
package com.beldato.logiadmin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.beldato.logiadmin.file.FileManager;
import com.beldato.logiadmin.set.NetSetting;
import com.beldato.logiadmin.update.YkSettings;
import com.beldato.logiadmin.update.YkUpdateManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    @BeforeClass
    public static void newerVersionOnTheServer() {
        // Set once before any test in the class, so the check run at app start already sees
        // version 2.
        server.state().addProperty("adminVersion", 2);
    }

    /** Opens the menu once the start's check has flagged the update, and accepts the download. */
    private static void download(Intent menu) throws Exception {
        // The flag is set by the check started with the app, so the menu is opened only after it.
        waitFor(() -> YkSettings.getInstance().isHasNewVersion());
        open(menu);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("新版本号:2"));
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void downloadsAndInstallsOnlyAPackageSignedLikeTheApp() throws Exception {
        byte[] apk = "new package".getBytes("UTF-8");
        server.putFile("/NewSalse/" + NetSetting.DOWNLOADFILENAME, apk);
        // The private static fm field gives the file the download writes to. Its folder is created
        // first so the download can write there.
        Field field = YkUpdateManager.class.getDeclaredField("fm");
        field.setAccessible(true);
        File file = ((FileManager) field.get(null)).getFile(NetSetting.DOWNLOADFILENAME);
        file.getParentFile().mkdirs();
        startApp(BOUND_DEVICE);
        Intent menu = nextStarted();

        // Unsigned: the download is dropped and nothing is installed.
        download(menu);
        waitToast("下载失败！");
        assertFalse(file.exists());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Signed like the installed app: the installer gets the downloaded file.
        Signature signature = new Signature(new byte[]{1, 2, 3});
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{signature};
        pm.setPackageArchiveInfo(file.getPath(), archive);
        download(menu);
        // The installer intent is ACTION_VIEW on the downloaded file with the package-archive MIME
        // type.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertFalse(YkSettings.getInstance().isHasNewVersion());
    }
}
