/*
 * Prints the visible text of the login screen and then of the screen it starts, as an indented
 * outline; nothing is asserted.
 */
package com.beldato.logiadmin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app against the stand-in server (the bound device, permissions granted) and prints
 * what each screen shows until the menu.
 */
public class StartAppTest extends AppTest {

    @Test
    public void start() throws Exception {
        Activity login = startApp(BOUND_DEVICE);
        print(login);
        print(open(nextStarted()));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as a Button or EditText, is printed when its text is not
        // empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
