/*
 * Drives the photo list (menu cell 4) through its query dialog: a time range over seven days is
 * refused, a plate-only query narrows the list, and a batch with photos opens a screen that loads
 * two images.
 */
package com.beldato.logiadmin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldato.logiadmin.activity.PhotoListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PhotoListTest extends AppTest {

    /**
     * Returns the row's plate text with its "车牌号:" prefix, as the assertions compare it.
     */
    private static String carCode(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvCarNo)).getText().toString();
    }

    @Test
    public void queriesBatchesAndShowsOnlyThoseWithPhotos() throws Exception {
        PhotoListActivity screen = fromMenu(4);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(screen).clickMenuItem(R.id.action_query);
        Dialog query = dialog();
        // The time filter is ticked by default when the dialog opens.
        assertEquals(true, ((CheckBox) query.findViewById(R.id.cb_time)).isChecked());

        // More than seven days is refused and the dialog stays open.
        EditText start = query.findViewById(R.id.et_start);
        // The default start date is kept so the valid range can be restored after the refused one.
        String week = start.getText().toString();
        // Ten days before now is past the seven-day limit; e.g. the start date is set to the date
        // 864,000,000 ms ago.
        start.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 10 * DateUtils.DAY_IN_MILLIS)));
        click(query.findViewById(R.id.btn_confirm));
        assertEquals("选择的时间大于七天,请重新选择！", ShadowToast.getTextOfLatestToast());

        start.setText(week);
        click(query.findViewById(R.id.btn_confirm));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("车牌号:苏C22222", carCode(list, 0));
        // The first row's batch has no photos, so a click only shows a toast and starts nothing.
        row(list, 0).performClick();
        assertEquals("无照片信息...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        // By plate alone, only that car's batches come back.
        shadowOf(screen).clickMenuItem(R.id.action_query);
        ((CheckBox) dialog().findViewById(R.id.cb_time)).setChecked(false);
        ((CheckBox) dialog().findViewById(R.id.cb_cargo)).setChecked(true);
        ((EditText) dialog().findViewById(R.id.et_cargo)).setText("苏A12345");
        // dialog() is fetched again for each field because a new query dialog is opened above.
        click(dialog().findViewById(R.id.btn_confirm));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("车牌号:苏A12345", carCode(list, 0));

        row(list, 0).performClick();
        Intent photos = nextStarted();
        // The batch id reaches the photo screen as the "batchId" extra.
        assertEquals("B0001", photos.getStringExtra("batchId"));
        LinearLayout images = open(photos).findViewById(R.id.LinearLayout_photoImage);
        // Images are added asynchronously, so the test waits for both before checking that the
        // first holds a decoded bitmap.
        waitFor(() -> images.getChildCount() == 2);
        assertNotNull(((BitmapDrawable) ((ImageView) images.getChildAt(0)).getDrawable()).getBitmap());
    }
}
