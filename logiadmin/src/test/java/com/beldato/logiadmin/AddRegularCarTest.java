/*
 * Drives the fixed-vehicle registration screen end to end against the stub server. It picks a
 * plate from the suggestions so the driver fields fill in, and adds one companion through the
 * follow dialog. It checks that confirming is refused until the inspection box is ticked, then
 * registers the car and reads the stub's batch and companion records. The same screen then
 * registers two more cars.
 */
package com.beldato.logiadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldato.logiadmin.base.InstantAutoComplete;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class AddRegularCarTest extends AppTest {

    @Test
    public void registersAFixedCarWithItsCompanion() throws Exception {
        // fromMenu logs in as the bound device and opens menu cell 0, which is this registration
        // screen.
        Activity screen = fromMenu(0);
        Spinner carClass = screen.findViewById(R.id.Spinner_CarClass);
        Spinner dlType = screen.findViewById(R.id.Spinner_DlType);
        // Both spinners are filled by background requests. The test waits for three entries in
        // each, because setSelection(1) further down needs the list loaded.
        waitFor(() -> carClass.getCount() == 3 && dlType.getCount() == 3);

        // Picking a car selects its driver.
        pick((InstantAutoComplete) screen.findViewById(R.id.iacVehicleCode), "苏A67890");
        assertEquals("赵师傅", ((TextView) screen.findViewById(R.id.iacDriver)).getText().toString());
        assertEquals("13900000002", ((TextView) screen.findViewById(R.id.EditView_Telephone)).getText().toString());

        screen.findViewById(R.id.Button_Follow).performClick();
        // The follow button's AlertDialog holds the two companion fields, and its positive button
        // adds one row to LinearLayout_Follows.
        AlertDialog follow = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) follow.findViewById(R.id.EditView_FollowName)).setText("随行甲");
        ((EditText) follow.findViewById(R.id.EditView_FollowCode)).setText("320102199909099999");
        follow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.LinearLayout_Follows)).getChildCount());

        // Without the inspection box ticked nothing is registered.
        screen.findViewById(R.id.Button_Confirm).performClick();
        assertEquals("不是年检车辆不允许登记！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((CheckBox) screen.findViewById(R.id.Checkbox_NJ)).setChecked(true);
        // Spinner index 1 is the choice expected to reach the server as DL_TYPE 1003002.
        dlType.setSelection(1);
        screen.findViewById(R.id.Button_Confirm).performClick();
        // Confirm only opens a confirmation dialog, and the registration is sent from its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("登记成功!");

        // Expects B0007 as the first new batch. This holds in every test, since AppTest restores
        // the stub's first state after each one.
        JsonObject batch = find("batches", "BATCH_ID", "B0007");
        assertNotNull(batch);
        assertField("苏A67890", batch, "CAR_CODE");
        assertField("赵师傅", batch, "DRIVER_NAME");
        assertField("D002", batch, "DRIVING_NO");
        // IS_STATIC 1 marks a fixed car, and the temp-car test expects 0 for its car.
        assertField("1", batch, "IS_STATIC");
        assertField("1003002", batch, "DL_TYPE");
        assertField("随行甲", find("entourages", "BATCH_ID", "B0007"), "PERSON_NAME");

        // The same screen registers further vehicles.
        InstantAutoComplete plate = screen.findViewById(R.id.iacVehicleCode);
        // The second pass reuses 苏A67890, so a plate already registered on this screen is accepted
        // again as a new batch, B0009.
        for (String[] car : new String[][]{{"苏A12345", "B0008"}, {"苏A67890", "B0009"}}) {
            plate.setText("");
            pick(plate, car[0]);
            screen.findViewById(R.id.Button_Confirm).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitToast("登记成功!");
            assertField(car[0], find("batches", "BATCH_ID", car[1]), "CAR_CODE");
        }
    }
}
