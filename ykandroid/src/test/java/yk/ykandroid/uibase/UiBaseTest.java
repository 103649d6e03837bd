/*
 * Robolectric tests checking that the uibase activity, fragment and linear-layout component base
 * classes call their subclass hooks in a fixed order. Each nested subclass appends a tag to the
 * shared static calls list when a hook runs. Each test then compares that list with the expected
 * sequence. The list is cleared before each test and between phases, and test resources are looked
 * up by name at runtime through id().
 */
package yk.ykandroid.uibase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yk.ykandroid.uibase.activity.AbstractActivity;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;
import yk.ykandroid.uibase.activity.AbstractFragment;
import yk.ykandroid.uibase.component.AbstractLinearLayoutComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiBaseTest {

    /**
     * Static so that hooks run by framework-driven construction are visible to the test; a tag
     * such as "initComponent:true" also records whether the layout was already inflated when that
     * hook ran.
     */
    static final List<String> calls = new ArrayList<String>();

    /** Ids of the test resources (src/test/res), which the library's hand-written R does not hold. */
    static int id(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so a misspelt
        // name yields id 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * initComponent logs whether text1 from simple_list_item_1 can be found, which is true only if
     * the layout from getView was set before initComponent; getMenu logs nothing, so it never
     * appears in calls.
     */
    public static class PlainActivity extends AbstractActivity {
        @Override public void beforeInit() { calls.add("beforeInit"); }
        @Override public int getView() { calls.add("getView"); return android.R.layout.simple_list_item_1; }
        @Override public int getMenu() { return id(this, "menu", "yk_test_menu"); }
        @Override public void initComponent() { calls.add("initComponent:" + (findViewById(android.R.id.text1) != null)); }
        @Override public void setDisplayValue() { calls.add("setDisplayValue"); }
    }

    /**
     * initComponent logs true only if the toolbar found through getToolbar was already installed
     * as the support action bar; showHomeAction and subTitle are checked later through the action
     * bar's display options and subtitle.
     */
    public static class ToolbarActivity extends AbstractAppCompatActivity {
        @Override public void beforeInit() { calls.add("beforeInit"); }
        @Override public int getView() { calls.add("getView"); return id(this, "layout", "yk_test_toolbar"); }
        @Override public int getToolbar() { return id(this, "id", "yk_test_toolbar"); }
        @Override public int getMenu() { return NO_MENU; }
        @Override public void initComponent() { calls.add("initComponent:" + (getSupportActionBar() != null)); }
        @Override public void setDisplayValue() { calls.add("setDisplayValue"); }
        @Override public boolean showHomeAction() { return true; }
        @Override public String subTitle() { return "sub"; }
    }

    /**
     * initParams reads argument "k", so arguments must be set before the fragment is added;
     * getMenuId logs nothing and is absent from expected sequences.
     */
    public static class TestFragment extends AbstractFragment {
        @Override protected void preInit() { calls.add("preInit"); }
        @Override public int getViewId() { calls.add("getViewId"); return android.R.layout.simple_list_item_1; }
        @Override public int getMenuId() { return NO_MENU; }
        @Override public void initParams() { calls.add("initParams:" + getArguments().getString("k")); }
        @Override public void initComponent(View root) { calls.add("initComponent:" + (root.findViewById(android.R.id.text1) != null)); }
    }

    public static class TestComponent extends AbstractLinearLayoutComponent {
        public TestComponent(Context context) { super(context); }
        /**
         * Passes null attributes and defStyleAttr 0, so only defStyleRes differs from the
         * one-argument constructor.
         */
        public TestComponent(Context context, int defStyleRes) { super(context, null, 0, defStyleRes); }
        @Override public int getView() { calls.add("getView"); return android.R.layout.simple_list_item_1; }
        @Override public void initComponent() { calls.add("initComponent:" + (findViewById(android.R.id.text1) != null)); }
        @Override public void setDisplayValue() { calls.add("setDisplayValue"); }
    }

    @Before
    public void setUp() {
        // Without this, tags from the previous test would stay in the static list and break the
        // equality checks.
        calls.clear();
    }

    @Test
    public void activitiesCallTheirHooksInOrder() {
        Activity plain = Robolectric.setupActivity(PlainActivity.class);
        assertEquals(Arrays.asList("beforeInit", "getView", "initComponent:true", "setDisplayValue"), calls);
        // Proves the menu resource returned by getMenu was inflated into the options menu.
        assertNotNull(shadowOf(plain).getOptionsMenu().findItem(id(plain, "id", "yk_test_item")));

        calls.clear();
        ActivityController<ToolbarActivity> controller = Robolectric.buildActivity(ToolbarActivity.class);
        // The theme has to be set on the not-yet-created activity; the NoActionBar variant leaves
        // the window without its own action bar, so the layout's toolbar can take that role.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ToolbarActivity activity = controller.setup().get();
        assertEquals(Arrays.asList("beforeInit", "getView", "initComponent:true", "setDisplayValue"), calls);
        // DISPLAY_HOME_AS_UP is a bit in the options mask, so the test isolates it with a bitwise
        // AND.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("sub", activity.getSupportActionBar().getSubtitle());

        // the up arrow pops a back-stack entry first, then finishes
        activity.getFragmentManager().beginTransaction().add(new TestFragment(), "f").addToBackStack(null).commit();
        // Runs the commit now, so the back stack holds exactly one entry before up is pressed.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // Flushes pending transactions so the count reflects any pop done by the handler.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // With the back stack now empty, the same up action finishes the activity instead.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentAndComponentCallTheirHooksInOrder() {
        // A plain Activity host shows that the fragment base class needs no uibase activity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString("k", "v");
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getFragmentManager().executePendingTransactions();
        // Arguments are read before the view id is requested, and preInit runs before both.
        assertEquals(Arrays.asList("preInit", "initParams:v", "getViewId", "initComponent:true"), calls);
        assertNotNull(fragment.getView().findViewById(android.R.id.text1));

        calls.clear();
        // Construction alone triggers the hooks; no attach to a window is needed.
        TestComponent component = new TestComponent(activity);
        assertEquals(Arrays.asList("getView", "initComponent:true", "setDisplayValue"), calls);
        // The single child is the inflated simple_list_item_1 root.
        assertEquals(1, component.getChildCount());
        assertEquals(1, new TestComponent(activity, 0).getChildCount());
    }
}
