/*
 * Walks the change-customer screen's three tabs against the stub server. tab switches the
 * ViewPager and returns the visible fragment's list, and query runs the menu search and accepts
 * the date dialog. The test files a customer change for one car, checks that the applied rows are
 * coloured by state, and agrees to a pending request. Each step is then checked against the stub's
 * records.
 */
package com.beldato.logiadmin;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import com.beldato.logiadmin.activity.fragment.ChangeCustomerApplyFargment;
import com.beldato.logiadmin.activity.fragment.ChangeCustomerConfirmFargment;
import com.beldato.logiadmin.activity.fragment.DoApplyFargment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangeCustomerTest extends AppTest {

    /**
     * Setting the page only posts work, so waitFor(() -> true) idles the main looper once so the
     * page's fragment exists before getFragments is searched.
     */
    private static RecyclerView tab(Activity screen, int index, Class<? extends Fragment> type) {
        ((ViewPager) screen.findViewById(R.id.viewpager_tabcontent)).setCurrentItem(index);
        waitFor(() -> true);
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            // Compared by exact class, so a subclass of the wanted fragment would not match.
            if (f.getClass() == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Queries today's records through the tab's menu and the date dialog. */
    private static void query(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_query);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void positive() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static int colour(RecyclerView list, int position) {
        // Assumes the row background is a plain ColorDrawable. Any other drawable makes this cast
        // throw.
        return ((ColorDrawable) row(list, position).getBackground()).getColor();
    }

    @Test
    public void appliesListsAndAgrees() throws Exception {
        Activity screen = fromMenu(5);
        RecyclerView cars = tab(screen, 0, DoApplyFargment.class);
        waitFor(() -> cars.getAdapter().getItemCount() == 1);
        // The update button opens a confirmation, then a dialog whose view is a customer picker.
        // Picking a customer and confirming again files the request, and the car leaves the list.
        click(row(cars, 0).findViewById(R.id.btn_update));
        positive();
        pick((AutoCompleteTextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), "江南物流有限公司");
        positive();
        waitToast("操作成功！");
        waitFor(() -> cars.getAdapter().getItemCount() == 0);
        // The new application is expected as RECORD_ID 3, with the logged-in user U001 as
        // applicant.
        JsonObject apply = find("changeCustomers", "RECORD_ID", "3");
        assertField("B0003", apply, "BATCH_ID");
        assertField("102", apply, "CUSTOMER_ID");
        assertField("U001", apply, "APPLER_ID");

        RecyclerView applied = tab(screen, 1, ChangeCustomerApplyFargment.class);
        query(screen);
        waitFor(() -> applied.getAdapter().getItemCount() == 2);
        // Row colour follows each record's state: the first row is transparent and the second is
        // canlered.
        assertEquals(screen.getColor(R.color.transparent), colour(applied, 0));
        assertEquals(screen.getColor(R.color.canlered), colour(applied, 1));

        RecyclerView confirm = tab(screen, 2, ChangeCustomerConfirmFargment.class);
        query(screen);
        waitFor(() -> confirm.getAdapter().getItemCount() == 1);
        // Tapping the row and accepting two dialogs agrees to the change, and the row then turns
        // darkseagreen.
        click(row(confirm, 0));
        positive();
        positive();
        waitToast("操作成功！");
        waitFor(() -> colour(confirm, 0) == screen.getColor(R.color.darkseagreen));
        // STATE 10 on record 1 and CUSTOMER_ID 101 on batch B0006 show that agreeing moves the
        // batch to the new customer as well.
        assertField("10", find("changeCustomers", "RECORD_ID", "1"), "STATE");
        assertField("101", find("batches", "BATCH_ID", "B0006"), "CUSTOMER_ID");
    }
}
