/*
 * Changes drivers on the update screen (menu cell 3). Row 0 gets a fixed driver picked by name,
 * which fills the phone and leaves no PASSWORD. Row 1 gets a temporary driver taken from the
 * "usedvehicle" history, which stores name, phone and the generated password on the batch.
 */
package com.beldato.logiadmin;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.beldato.logiadmin.activity.UpdateDriverActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateDriverTest extends AppTest {

    /**
     * Opens the row's update dialog and presses the given button, then waits for the follow-up
     * dialog and returns it.
     */
    private static AlertDialog choose(RecyclerView list, int position, int button) {
        click(row(list, position).findViewById(R.id.btn_update));
        click(((AlertDialog) dialog()).getButton(button));
        waitFor(() -> dialog().isShowing());
        return (AlertDialog) dialog();
    }

    @Test
    public void changesToAFixedAndToATemporaryDriver() throws Exception {
        // A history of outside cars, as the entry screen saves it.
        FileOutputStream out = app().openFileOutput("usedvehicle", Context.MODE_PRIVATE);
        // One history entry, dated now in the format the app reads, gives the temporary-driver
        // picker a plate to offer.
        out.write(("[{\"CarCode\":\"苏D88888\",\"Driver\":\"何临时\",\"Telephone\":\"13511112222\","
                + "\"DriverCode\":\"320102199505055678\",\"GpsCode\":\"\",\"CreateDate\":\""
                + com.beldato.logiadmin.set.LocalFileSetting.DATE_FORMAT.format(new java.util.Date()) + "\"}]").getBytes("UTF-8"));
        out.close();

        // The history file must exist before the screen opens, since the screen reads it when it
        // loads.
        UpdateDriverActivity screen = fromMenu(3);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The positive button leads to the fixed-driver form.
        AlertDialog fixed = choose(list, 0, DialogInterface.BUTTON_POSITIVE);
        pick((AutoCompleteTextView) fixed.findViewById(R.id.iacDriver), "赵师傅");
        assertEquals("13900000002", ((EditText) fixed.findViewById(R.id.phone)).getText().toString());
        click(fixed.getButton(DialogInterface.BUTTON_POSITIVE));
        // The change is sent only after this second confirmation.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitToast("更换司机成功");
        JsonObject b1 = find("batches", "BATCH_ID", "B0001");
        assertField("赵师傅", b1, "DRIVER_NAME");
        // A fixed driver leaves PASSWORD absent or JSON null on the batch.
        assertTrue(b1.get("PASSWORD") == null || b1.get("PASSWORD").isJsonNull());
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.tv_driver)).getText().toString().contains("赵师傅"));

        // The neutral button leads to the temporary-driver form.
        AlertDialog temporary = choose(list, 1, DialogInterface.BUTTON_NEUTRAL);
        click(temporary.findViewById(R.id.btn_useful));
        // btn_useful opens a dialog whose view is the plate picker, and choosing 苏D88888 fills the
        // driver name from the history.
        pick((AutoCompleteTextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), "苏D88888");
        assertEquals("何临时", ((EditText) temporary.findViewById(R.id.lsdrivername)).getText().toString());
        // The generated password is read from the form, since it must come back on B0002.
        String pwd = ((EditText) temporary.findViewById(R.id.lspwd)).getText().toString();
        click(temporary.findViewById(R.id.btn_confirm));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitToast("更换司机成功");
        JsonObject b2 = find("batches", "BATCH_ID", "B0002");
        assertField("何临时", b2, "DRIVER_NAME");
        assertField("13511112222", b2, "LINK_TEL");
        assertField(pwd, b2, "PASSWORD");
    }
}
