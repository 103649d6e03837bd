package com.beldato.logiadmin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.beldato.logiadmin.activity.MainActivity;
import com.beldato.logiadmin.activity.MenuActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: one stand-in server per JVM (NetSetting reads its address from the
 * system properties), its first state restored after each test, and short steps through the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String BOUND_DEVICE = "867530000000001";
    static StubServer server;
    /** The screen open() started last. */
    static ActivityController<? extends Activity> last;
    private static JsonObject first;

    @BeforeClass
    public static void startServer() throws Exception {
        // A device with its storage mounted: the update classes keep their download folder there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("logiadmin.server", server.getBaseUrl());
            System.setProperty("logiadmin.apkserver", server.getBaseUrl());
            first = server.state().deepCopy();
        }
    }

    @After
    public void restoreState() {
        synchronized (server) {
            for (Map.Entry<String, JsonElement> e : first.entrySet()) {
                server.state().add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Waits for the toast, then forgets it so a later wait needs a new one. */
    static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks and lets the click's posted work run (dialog buttons post theirs). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher screen with the permissions granted and this device id. */
    static Activity startApp(String deviceId) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen the app started, once it has started one. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        last = Robolectric.buildActivity(type, intent).setup();
        return (T) last.get();
    }

    /** Logs the bound device in and opens the menu. */
    static MenuActivity menu() throws Exception {
        startApp(BOUND_DEVICE);
        return open(nextStarted());
    }

    /** Opens the screen behind the menu's cell. */
    static <T extends Activity> T fromMenu(int cell) throws Exception {
        AdapterView<?> grid = menu().findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        return open(nextStarted());
    }

    /** Picks the suggestion with this text, as a tap in the drop-down does. */
    static void pick(AutoCompleteTextView view, String text) {
        waitFor(() -> indexOf(view, text) >= 0);
        int i = indexOf(view, text);
        view.getOnItemClickListener().onItemClick(null, view, i, i);
    }

    private static int indexOf(AutoCompleteTextView view, String text) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(view.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The row view at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject find(String key, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void assertField(String expected, JsonObject o, String field) {
        assertEquals(expected, o.get(field).getAsString());
    }
}
