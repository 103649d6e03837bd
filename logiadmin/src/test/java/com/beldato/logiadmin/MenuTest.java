/*
 * Checks that the menu grid has exactly six cells and that clicking cell i starts screens[i].
 */
package com.beldato.logiadmin;

import android.widget.AdapterView;

import com.beldato.logiadmin.activity.AddRegularCarActivity;
import com.beldato.logiadmin.activity.AddTempCarActivity;
import com.beldato.logiadmin.activity.ChangeCustomerActivity;
import com.beldato.logiadmin.activity.PhotoListActivity;
import com.beldato.logiadmin.activity.UnloadActivity;
import com.beldato.logiadmin.activity.UpdateDriverActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MenuTest extends AppTest {

    @Test
    public void sixCellsOpenSixScreens() throws Exception {
        AdapterView<?> grid = menu().findViewById(R.id.gridview);
        Class<?>[] screens = {AddRegularCarActivity.class, AddTempCarActivity.class, UnloadActivity.class,
                UpdateDriverActivity.class, PhotoListActivity.class, ChangeCustomerActivity.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The cell view comes from the adapter so the item-click listener gets a real view; id
            // and position are both i.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertEquals(screens[i], open(nextStarted()).getClass());
        }
    }
}
