/*
 * Checks the update path against a server that reports version 2. The start-up check sets
 * YkSettings' new-version flag, the offer dialog appears, and the download lands in a fixed folder
 * on the test storage. If the package carries the installed app's signature, an install intent
 * opens it and the flag clears. If the signature differs, the file is deleted, a failure toast
 * shows and the flag stays set.
 */
package com.beldato.logilocadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.beldato.logilocadmin.activity.MainActivity;
import com.beldato.logilocadmin.activity.MenuActivity;
import com.beldato.logilocadmin.set.NetSetting;
import com.beldato.logilocadmin.update.YkSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server answers CurrVersion 2 to the installed version 1. */
public class UpdateTest extends AppTest {
    private static final byte[] APK = "new package".getBytes();
    /**
     * The download is expected in this folder under the fixed external storage, under the app's
     * own file name.
     */
    private static final File FILE = new File(SDCARD, "beldato/logiuser/download/" + NetSetting.DOWNLOADFILENAME);

    @BeforeClass
    public static void newerVersion() {
        // Raised before this class's tests and reset afterwards, so other test classes see no
        // newer version.
        server.state().addProperty("storeVersion", 2);
        // The package is served at the path the update code downloads from.
        server.putFile("/厂外物流/厂外物流跟踪（管理员）.apk", APK);
    }

    @AfterClass
    public static void sameVersion() {
        server.state().addProperty("storeVersion", 1);
    }

    /** The offer is answered with download; the check sees the package signed with signature. */
    private static void download(Activity offering, String signature) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The installed package gets signature 0a0b, and the downloaded package is compared
        // against it.
        shadowOf(pm).getInternalMutablePackageInfo(offering.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = offering.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        // Archive queries on the download path get this package info back, so the check reads the
        // given signature without parsing the file.
        shadowOf(pm).setPackageArchiveInfo(FILE.getAbsolutePath(), archive);
        assertTrue(message(dialog()).contains("新版本号:2"));
        // The offer's positive button starts the download.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The check at the app's start flags the newer version. */
    private static void flagged() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return YkSettings.getInstance().isHasNewVersion();
            }
        });
    }

    @Test
    public void menuOffersAndTheSamePackageInstalls() throws Exception {
        flagged();
        final MenuActivity menu = loginToMenu();
        download(menu, "0a0b");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued so the next line can take it.
                return shadowOf(menu).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(FILE.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(FILE.toPath()));
        // Starting the install clears the flag.
        assertFalse(YkSettings.getInstance().isHasNewVersion());
    }

    @Test
    public void failedLoginOffersAndAForeignPackageIsDeleted() throws Exception {
        flagged();
        MainActivity main = login(start(), USER_PHONE, "wrong");
        waitForToast("密码错误");
        download(main, "0c0d");
        // A signature other than the installed one ends in this failure toast.
        waitForToast("下载失败！");
        assertFalse(FILE.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After the failed check, the flag is still set.
        assertTrue(YkSettings.getInstance().isHasNewVersion());
    }
}
