/*
 * Drives the unload screen (menu cell 2): it filters by plate, shows goods in a detail dialog, and
 * unloads a car after confirmation. The reload must drop that car, and the server batch's
 * ENTRY_STATUS must change.
 */
package com.beldato.logiadmin;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnloadTest extends AppTest {

    @Test
    public void filtersShowsGoodsAndUnloads() throws Exception {
        Activity screen = fromMenu(2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        ((SearchView) screen.findViewById(R.id.searchCarcode)).setQuery("a678", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("苏A67890", ((TextView) row(list, 0).findViewById(R.id.tvCarNo)).getText().toString());

        row(list, 0).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("物资名称:水泥"));

        row(list, 0).findViewById(R.id.btnUnload).performClick();
        // Unloading needs the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("卸货成功！");
        // The reload brings back the list without the unloaded car.
        waitFor(() -> "苏A12345".equals(((TextView) row(list, 0).findViewById(R.id.tvCarNo)).getText().toString()));
        assertEquals(1, list.getAdapter().getItemCount());
        // B0002 is the unloaded car's batch, and its status on the server becomes "110".
        assertField("110", find("batches", "BATCH_ID", "B0002"), "ENTRY_STATUS");
    }
}
