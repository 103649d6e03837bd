/*
 * Logs in as a second store user and opens the fourth menu cell. It then checks the password form
 * in order: an empty new password and a mismatched confirmation each give a warning toast, a
 * matching pair changes the password, and a new login with that password reaches the menu.
 */
package com.beldato.logilocadmin;

import android.widget.GridView;

import com.beldato.logilocadmin.activity.ChangeCustomerActivity;
import com.beldato.logilocadmin.activity.MenuActivity;

import org.junit.Test;

public class ChangePasswordTest extends AppTest {
    /**
     * All three fields are overwritten on each call, so earlier attempts leave nothing behind.
     */
    private static void change(ChangeCustomerActivity screen, String old, String newPwd, String check) {
        type(screen, R.id.etOldPwd, old);
        type(screen, R.id.etNewPwd, newPwd);
        type(screen, R.id.etCheckPwd, check);
        screen.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void checksThenChangesAndNewPasswordLogsIn() throws Exception {
        // store user S002, so the others keep theirs
        MenuActivity menu = next(login(start(), "13700000002", "654321"), MenuActivity.class);
        ((GridView) menu.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
        ChangeCustomerActivity screen = next(menu, ChangeCustomerActivity.class);
        change(screen, "654321", "", "");
        waitForToast("密码不能为空！");
        change(screen, "654321", "abc123", "abc124");
        waitForToast("确认密码错误！");
        change(screen, "654321", "abc123", "abc123");
        waitForToast("密码修改成功！");
        next(login(start(), "13700000002", "abc123"), MenuActivity.class);
    }
}
