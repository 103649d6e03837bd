/*
 * Logs in and checks that the menu grid has four cells whose clicks start the add, delete, photo
 * query and password screens, in that order.
 */
package com.beldato.logilocadmin;

import android.widget.GridView;

import com.beldato.logilocadmin.activity.AddTempCarActivity;
import com.beldato.logilocadmin.activity.ChangeCustomerActivity;
import com.beldato.logilocadmin.activity.DeleteVehicleActivity;
import com.beldato.logilocadmin.activity.MenuActivity;
import com.beldato.logilocadmin.activity.QueryPhotoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {
    @Test
    public void cellsOpenTheirScreens() throws Exception {
        MenuActivity menu = loginToMenu();
        GridView grid = menu.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        Class<?>[] screens = {AddTempCarActivity.class, DeleteVehicleActivity.class,
                QueryPhotoActivity.class, ChangeCustomerActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes each intent from the queue, so every pass checks only
            // the intent from its own click.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
