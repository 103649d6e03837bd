/*
 * Drives the outside-vehicle registration screen against the stub server. It checks that the plate
 * field's own keyboard opens on tap and closes on back. Leaving the field should fill the driver,
 * phone and GPS fields and a four-digit password, and confirming should store batches B0007 to
 * B0009 with IS_STATIC 0. The screen is then destroyed so its used-vehicle history is written to a
 * file. The test adds an aged entry to that file, reopens the screen, and checks that the history
 * dialog offers the recent car and refills the form from it.
 */
package com.beldato.logiadmin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.beldato.logiadmin.activity.AddTempCarActivity;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddTempCarTest extends AppTest {

    private static String text(AddTempCarActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void registersAnOutsideCarAndOffersItFromHistory() throws Exception {
        AddTempCarActivity screen = fromMenu(1);
        EditText plate = screen.findViewById(R.id.EditView_VehicleCode);
        plate.performClick();
        // The plate field shows an on-screen keyboard view of its own. Back is delivered straight
        // to onKeyDown and must hide it.
        assertTrue(screen.findViewById(R.id.keyboard_view).isShown());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.findViewById(R.id.keyboard_view).isShown());

        // Leaving the plate field looks the car up.
        plate.setText("苏A12345");
        // Calling the listener with hasFocus false is how the test starts the lookup that leaving
        // the field would trigger.
        plate.getOnFocusChangeListener().onFocusChange(plate, false);
        waitFor(() -> "王师傅".equals(text(screen, R.id.EditView_Driver)));
        assertEquals("13900000001", text(screen, R.id.EditView_Telephone));
        assertEquals("GPS0001", text(screen, R.id.EditView_GpsCode));
        // The password is random, so only its shape is checked: exactly four digits. Below, the
        // stored PASSWORD is compared with whatever the field shows.
        assertTrue(text(screen, R.id.EditView_pwd).matches("\\d{4}"));

        ((EditText) screen.findViewById(R.id.EditView_DriverCode)).setText("320102197505050531");
        ((CheckBox) screen.findViewById(R.id.Checkbox_NJ)).setChecked(true);
        Spinner carClass = screen.findViewById(R.id.Spinner_CarClass);
        Spinner dlType = screen.findViewById(R.id.Spinner_DlType);
        waitFor(() -> carClass.getCount() == 3 && dlType.getCount() == 3);
        screen.findViewById(R.id.Button_Confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("登记成功!");
        JsonObject batch = find("batches", "BATCH_ID", "B0007");
        assertField("苏A12345", batch, "CAR_CODE");
        assertField("0", batch, "IS_STATIC");
        assertField(text(screen, R.id.EditView_pwd), batch, "PASSWORD");

        // The same screen registers further vehicles.
        for (String[] car : new String[][]{{"苏D33333", "B0008"}, {"苏D44444", "B0009"}}) {
            // The focus listener is not called again, so only the plate text changes between these
            // registrations.
            plate.setText(car[0]);
            screen.findViewById(R.id.Button_Confirm).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitToast("登记成功!");
            assertField(car[0], find("batches", "BATCH_ID", car[1]), "CAR_CODE");
        }

        // Closing saves the history; an entry older than a month is not offered.
        last.pause().stop().destroy();
        Context app = app();
        // The \A delimiter makes the Scanner return the whole file as one token.
        JSONArray saved = new JSONArray(new Scanner(new FileInputStream(app.getFileStreamPath("usedvehicle")), "UTF-8").useDelimiter("\\A").next());
        // The copy keeps the first entry's other fields but gets a new plate and a CreateDate far
        // in the past, so only the date can keep it out of the offer.
        saved.put(new JSONObject(saved.getJSONObject(0).toString()).put("CarCode", "苏Z00000").put("CreateDate", "2000-01-01"));
        // MODE_PRIVATE replaces the file's contents with the extended list.
        FileOutputStream out = app.openFileOutput("usedvehicle", Context.MODE_PRIVATE);
        out.write(saved.toString().getBytes("UTF-8"));
        out.close();

        AddTempCarActivity next = fromMenu(1);
        next.findViewById(R.id.Button_Useful).performClick();
        // The history dialog's custom view is the AutoCompleteTextView whose adapter holds the
        // offered plates.
        AutoCompleteTextView history = (AutoCompleteTextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        pick(history, "苏A12345");
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("苏A12345", text(next, R.id.EditView_VehicleCode));
        assertEquals("王师傅", text(next, R.id.EditView_Driver));
        // The driver ID typed before the first registration comes back from history, so the saved
        // entry carries it along with the plate.
        assertEquals("320102197505050531", text(next, R.id.EditView_DriverCode));
    }
}
