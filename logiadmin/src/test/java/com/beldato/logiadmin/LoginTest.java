/*
 * Robolectric tests of the login screen. A device bound to a user goes to the menu and fills the
 * Data session. Permissions granted at the first start must lead to exactly one menu start. A
 * failed customer lookup brings the form back. An unknown device registers by phone number.
 * Starting the app arms an alarm for YkUpdateReceiver, which arms the next one when it fires.
 */
package com.beldato.logiadmin;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.beldato.logiadmin.activity.MainActivity;
import com.beldato.logiadmin.activity.MenuActivity;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.update.YkUpdateReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void boundDeviceGoesToTheMenu() {
        // The login screen starts the menu and then finishes itself, so isFinishing is checked
        // after the session's user and customer names.
        Activity login = startApp(BOUND_DEVICE);
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张管理", Data.getInstence().getUserInfo().getUSER_NAME());
        assertEquals("华东运输有限公司", Data.getInstence().getCustomeInfo().getCUSTOMER_NAME());
        assertTrue(login.isFinishing());
    }

    @Test
    public void permissionsGrantedAtTheFirstStartLogInOnce() throws Exception {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(BOUND_DEVICE);
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consumed here so that the next started activity asserted below is the menu and not the
        // permission screen.
        shadowOf(login).getNextStartedActivity(); // the permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        // all PERMISSION_GRANTED (0)
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        // For about one second the main looper is drained every 10 ms, and nothing else may start
        // in that time; a second login would show up here as a second menu start.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void aFailedCustomerLookupShowsTheForm() {
        // Pointing user U001 at customer 999 makes the customer lookup fail after the user is
        // found.
        find("users", "USER_ID", "U001").addProperty("CUSTOMER_ID", "999");
        Activity login = startApp(BOUND_DEVICE);
        View form = login.findViewById(R.id.LinearLayout_Login);
        // The form only reappears once the lookup's callback runs, so the test polls for it.
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.LinearLayout_Progress).getVisibility());
        assertEquals("承运单位不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownDeviceRegistersItsPhoneNumber() {
        // This device id is bound to no user, so the phone registration form is shown.
        Activity login = startApp("860000000000099");
        View form = login.findViewById(R.id.LinearLayout_Login);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.LinearLayout_Progress).getVisibility());

        // With the phone field empty, the click is refused with a toast and no menu is started.
        login.findViewById(R.id.Button_Login).performClick();
        assertEquals("注册的号码不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.EditText_DriverPhone)).setText("13800000002");
        login.findViewById(R.id.Button_Login).performClick();
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("李管理", Data.getInstence().getUserInfo().getUSER_NAME());
        // Registration writes the device id into IEM_CODE of U002, the user with phone
        // 13800000002.
        assertField("860000000000099", find("users", "USER_ID", "U002"), "IEM_CODE");
    }

    @Test
    public void theStartArmsADailyCheckThatTheReceiverRearms() {
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // More than 23 hours ahead, that is now plus 82,800,000 ms, so the first check runs about
        // a day after the start.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600 * 1000L);
        assertEquals(YkUpdateReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(alarm);
        // Firing runs the receiver, which must schedule a new alarm object rather than leave the
        // fired one as the next.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null && alarms.peekNextScheduledAlarm() != alarm);
    }
}
