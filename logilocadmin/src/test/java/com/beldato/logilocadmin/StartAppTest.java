/*
 * Runs the launcher through the app's own Application and grants exactly the permissions it
 * requested. It then logs in and prints the login and menu screens as text. The final check looks
 * for the temporary-vehicle cell's label on the menu.
 */
package com.beldato.logilocadmin;

import android.Manifest;
import android.content.pm.PackageManager;

import com.beldato.logilocadmin.activity.MainActivity;
import com.beldato.logilocadmin.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: MainActivity through the app's Application, the permissions it
 * asks for granted, a login with the stand-in server's store user; prints each screen.
 */
public class StartAppTest extends AppTest {
    @Test
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LocAdminApplication);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the permission dialog
        String[] perms = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // One PERMISSION_GRANTED entry per requested permission, in the same order.
        int[] granted = new int[perms.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is returned with the activity's own request code, so it matches the request
        // it made.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, perms, granted);
        System.out.println("== Server " + server.getBaseUrl() + ", permissions granted: " + java.util.Arrays.toString(perms));
        System.out.println("== Login screen\n" + screen(main.getWindow().getDecorView()));
        MenuActivity menu = next(login(main, USER_PHONE, USER_PASSWORD), MenuActivity.class);
        System.out.println("== Menu screen\n" + screen(menu.getWindow().getDecorView()));
        // The label has to appear in the menu's visible text as printed by screen.
        assertTrue(screen(menu.getWindow().getDecorView()).contains("临时车辆添加"));
    }
}
