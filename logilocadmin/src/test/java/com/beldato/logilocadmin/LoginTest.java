/*
 * Checks the login screen against the server. An empty password gives a warning toast, and a right
 * login opens the menu and is remembered in both fields at the next start. A wrong one shows the
 * server's own message and stays on the form.
 */
package com.beldato.logilocadmin;

import android.view.View;
import android.widget.EditText;

import com.beldato.logilocadmin.activity.MainActivity;
import com.beldato.logilocadmin.activity.MenuActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    @Test
    public void emptyFieldsWarn() throws Exception {
        login(start(), USER_PHONE, "");
        waitForToast("登录账号密码不能为空！");
    }

    @Test
    public void rightLoginSavesUserAndOpensMenu() throws Exception {
        next(login(start(), USER_PHONE, USER_PASSWORD), MenuActivity.class);
        // A second start has to read back the phone and password saved by the successful login.
        MainActivity again = start();
        assertEquals(USER_PHONE, ((EditText) again.findViewById(R.id.EditText_DriverPhone)).getText().toString());
        assertEquals(USER_PASSWORD, ((EditText) again.findViewById(R.id.EditText_DriverPassword)).getText().toString());
    }

    @Test
    public void wrongLoginShowsServerMessage() throws Exception {
        MainActivity main = login(start(), USER_PHONE, "wrong");
        waitForToast("密码错误");
        // A wrong login starts no activity and keeps the login layout visible.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.LinearLayout_Login).getVisibility());
    }
}
