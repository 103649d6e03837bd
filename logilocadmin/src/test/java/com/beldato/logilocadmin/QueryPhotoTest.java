/*
 * Follows the photo query screen from the menu's third cell. Its dates default to today and seven
 * days back, and a start date picked in the date dialog widens the result by one record. A tap on
 * a filtered row opens the photo viewer, which must show one loaded image.
 */
package com.beldato.logilocadmin;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.beldato.logilocadmin.activity.MenuActivity;
import com.beldato.logilocadmin.activity.PhotoViewActivity;
import com.beldato.logilocadmin.activity.QueryPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class QueryPhotoTest extends AppTest {
    @Test
    public void lastWeekByDefaultOtherDatesByPickerTapShowsPhotos() throws Exception {
        MenuActivity menu = loginToMenu();
        ((GridView) menu.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        final QueryPhotoActivity screen = next(menu, QueryPhotoActivity.class);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        assertEquals(day.format(c.getTime()), ((EditText) screen.findViewById(R.id.etEndDate)).getText().toString());
        // c now holds the start field's default, seven days before today.
        c.add(Calendar.DAY_OF_MONTH, -7);
        assertEquals(day.format(c.getTime()), ((EditText) screen.findViewById(R.id.etStartDate)).getText().toString());
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // The default week's row count, kept to compare with the wider query.
        final int lastWeek = list.getAdapter().getItemCount();

        // G0003, twenty days old, comes in from a start date a month back
        screen.findViewById(R.id.etStartDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // c is already seven days back, so 23 more land thirty days before today, older than
        // G0003's twenty days.
        c.add(Calendar.DAY_OF_MONTH, -23);
        // updateDate takes a zero-based month, the same as Calendar.MONTH.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the picker's form is clicked as the button that accepts the date.
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertEquals(day.format(c.getTime()), ((EditText) screen.findViewById(R.id.etStartDate)).getText().toString());
        screen.findViewById(R.id.btnQuery).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one more row is expected, and it appears only after the start date moves
                // back.
                return list.getAdapter().getItemCount() == lastWeek + 1;
            }
        });
        // The extra, older row comes after all of last week's rows, at index lastWeek.
        assertEquals("车牌号:苏E10003", rowText(list, lastWeek, R.id.tvCarNo));

        // G0001 has one photo
        ((SearchView) screen.findViewById(R.id.searchCarcode)).setQuery("10001", false);
        // With the filter at 10001, row 0 is G0001, and tapping it starts the photo viewer.
        row(list, 0).performClick();
        PhotoViewActivity photos = next(screen, PhotoViewActivity.class);
        final LinearLayout images = photos.findViewById(R.id.LinearLayout_photoImage);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return images.getChildCount() == 1;
            }
        });
        // The image view has to hold a drawable, not just be added.
        assertNotNull(((ImageView) images.getChildAt(0)).getDrawable());
    }
}
