/*
 * Opens the unloading list from menu cell 1, narrows it by plate through the search view, and
 * deletes one row, expecting a reload one row shorter. It then clears the filter and deletes rows
 * until the list is empty and the empty toast shows. The finally block restores the server's
 * gpsBatches state so later tests see the records again.
 */
package com.beldato.logilocadmin;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.SearchView;

import com.beldato.logilocadmin.activity.DeleteVehicleActivity;

import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class DeleteVehicleTest extends AppTest {
    @Test
    public void filterAndDeleteReloads() throws Exception {
        GridView grid = loginToMenu().findViewById(R.id.gridview);
        grid.performItemClick(null, 1, 1);
        // The grid's context is the menu activity, whose started intents next watches.
        DeleteVehicleActivity screen = next((android.app.Activity) grid.getContext(), DeleteVehicleActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        int all = list.getAdapter().getItemCount();
        // the operator's on-way records only: G0003 has arrived, G0004 is another operator's
        ((SearchView) screen.findViewById(R.id.searchCarcode)).setQuery("E1000", false);
        // Filtering takes effect at once on the loaded list, with no wait: two rows for E1000, one
        // for 10002.
        assertEquals(2, list.getAdapter().getItemCount());
        ((SearchView) screen.findViewById(R.id.searchCarcode)).setQuery("10002", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("车牌号:苏E10002", rowText(list, 0, R.id.tvCarNo));

        AlertDialog before = dialog();
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        confirm(before);
        waitForToast("卸货成功！");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rowText(list, 0, R.id.tvCarNo).equals("车牌号:苏E10002");
            }
        });
        // all was counted before any filter, so the reload shows every remaining row even though
        // the search text is still 10002.
        assertEquals(all - 1, list.getAdapter().getItemCount());

        // deleting the last rows empties the list; the server's records come back afterwards
        JsonElement batches;
        // The records are copied under the server's monitor before any deletion, so finally can
        // put back every one.
        synchronized (server) {
            batches = server.state().get("gpsBatches").deepCopy();
        }
        try {
            ((SearchView) screen.findViewById(R.id.searchCarcode)).setQuery("", false);
            // Each pass deletes the top row and waits for the count to drop before the next, so no
            // dialog is answered twice.
            while (list.getAdapter().getItemCount() > 0) {
                final int count = list.getAdapter().getItemCount();
                before = dialog();
                row(list, 0).findViewById(R.id.btnDelete).performClick();
                confirm(before);
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return list.getAdapter().getItemCount() < count;
                    }
                });
            }
            waitForToast("暂无信息！");
        } finally {
            synchronized (server) {
                // Gson's add replaces the emptied gpsBatches member with the saved copy.
                server.state().add("gpsBatches", batches);
            }
        }
    }
}
