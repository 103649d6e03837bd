/*
 * Drives the temporary-vehicle screen in Robolectric with AppTest's helpers: log in, tap the first
 * menu cell, wait for the supplier list, then work the form. One test checks the missing-supplier
 * warning and registration through a confirm dialog. It then checks the on-way list with the new
 * record first, and that reopening the screen after destroying it offers a history that fills
 * every field. The other test writes a long history file straight into app storage and checks that
 * all twenty entries come back whole.
 */
package com.beldato.logilocadmin;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.beldato.logilocadmin.activity.AddTempCarActivity;
import com.beldato.logilocadmin.activity.MenuActivity;
import com.beldato.logilocadmin.base.InstantAutoComplete;
import com.beldato.logilocadmin.entity.DriveDetailWithinDate;
import com.beldato.logilocadmin.set.LocalFileSetting;

import org.junit.Test;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddTempCarTest extends AppTest {
    /**
     * Returns the screen only once the supplier drop-down holds three entries, so callers can pick
     * position 0 without waiting.
     */
    private static AddTempCarActivity open(MenuActivity menu) throws Exception {
        ((GridView) menu.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        final AddTempCarActivity screen = next(menu, AddTempCarActivity.class);
        final InstantAutoComplete customers = screen.findViewById(R.id.iacCustomer);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return customers.getAdapter().getCount() == 3;
            }
        });
        return screen;
    }

    private static String text(AddTempCarActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void registerListsAndOffersHistory() throws Exception {
        MenuActivity menu = loginToMenu();
        AddTempCarActivity screen = open(menu);
        type(screen, R.id.EditView_VehicleCode, "苏A12345");
        type(screen, R.id.EditView_Driver, "张三");
        type(screen, R.id.EditView_Telephone, "13900000009");
        screen.findViewById(R.id.Button_Confirm).performClick();
        // With no supplier chosen, Confirm has to stop at this warning.
        waitForToast("请选择供应商");

        // the user picks the first supplier from the drop-down
        InstantAutoComplete customers = screen.findViewById(R.id.iacCustomer);
        // The listener is called directly with null parent and view, so it has to work from the
        // position alone.
        customers.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("华东运输有限公司", customers.getText().toString());
        // The current latest dialog is kept so confirm can tell the new confirmation dialog apart
        // from it.
        AlertDialog before = dialog();
        screen.findViewById(R.id.Button_Confirm).performClick();
        confirm(before);
        waitForToast("登记成功!");
        // The result message lists plate, driver, phone and the password the screen wrote into its
        // password field, one per line.
        assertTrue(message(dialog()).startsWith("车牌:苏A12345\n司机:张三\n电话:13900000009\n密码:" + text(screen, R.id.EditView_pwd)));

        // the latest on-way records, newest first; a tap shows one
        final RecyclerView list = screen.findViewById(R.id.recyleView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the list is filled and its first row is the new plate, the newest
                // record coming first.
                return list.getAdapter().getItemCount() > 0 && rowText(list, 0, R.id.tvCarNo).equals("车牌号:苏A12345");
            }
        });
        // Row 1 is an older record from the server's data; tapping it opens a dialog with its
        // details.
        row(list, 1).performClick();
        assertTrue(message(dialog()).startsWith("车牌:苏E10001\n司机:冯师傅"));

        // closing saves the history; the next open offers it and a pick fills the form
        last.pause().stop().destroy();
        // A fresh activity from the same menu has to read the history written when the previous
        // one was destroyed.
        AddTempCarActivity again = open(menu);
        again.findViewById(R.id.Button_Useful).performClick();
        final InstantAutoComplete history = find(dialog().getWindow().getDecorView(), InstantAutoComplete.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One entry is expected: the registration made above.
                return history.getAdapter().getCount() == 1;
            }
        });
        // Picking the entry fills all four fields, supplier included, as the asserts below check.
        history.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("苏A12345", text(again, R.id.EditView_VehicleCode));
        assertEquals("张三", text(again, R.id.EditView_Driver));
        assertEquals("13900000009", text(again, R.id.EditView_Telephone));
        assertEquals("华东运输有限公司", text(again, R.id.iacCustomer));
    }

    @Test
    public void longHistoryReadsWhole() throws Exception {
        MenuActivity menu = loginToMenu();
        // more than one 1 KB read, characters of three bytes across every read's end
        String driver = new String(new char[100]).replace('\0', '司');
        StringBuilder json = new StringBuilder("[");
        // Plates run from 苏B0000 to 苏B00019, each dated with the app's own DATE_FORMAT so the app
        // can parse the date back.
        for (int i = 0; i < 20; i++) {
            json.append(i == 0 ? "" : ",").append("{\"CustomerId\":\"101\",\"CarCode\":\"苏B000").append(i)
                    .append("\",\"Driver\":\"").append(driver).append("\",\"Telephone\":\"1\",\"CreateDate\":\"")
                    .append(LocalFileSetting.DATE_FORMAT.format(new Date())).append("\"}");
        }
        // MODE_PRIVATE replaces any existing content of the file the screen reads its history
        // from.
        FileOutputStream out = menu.openFileOutput(LocalFileSetting.STORE_FILE, Context.MODE_PRIVATE);
        out.write(json.append("]").toString().getBytes("utf-8"));
        out.close();
        AddTempCarActivity screen = open(menu);
        screen.findViewById(R.id.Button_Useful).performClick();
        final InstantAutoComplete history = find(dialog().getWindow().getDecorView(), InstantAutoComplete.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Twenty entries show that the whole file was parsed, not just its first reads.
                return history.getAdapter().getCount() == 20;
            }
        });
        for (int i = 0; i < 20; i++) {
            // Comparing each plate in order and the full 100-character name shows that no
            // character was split between reads.
            DriveDetailWithinDate dd = (DriveDetailWithinDate) history.getAdapter().getItem(i);
            assertEquals("苏B000" + i, dd.getPLATE_NO());
            assertEquals(driver, dd.getDRIVER_NAME());
        }
    }
}
