/*
 * Robolectric entry point. It starts the StubServer first so the HTTP proxy settings are in place
 * before the app sends anything. It then builds the login activity through its full start-up and
 * prints its view tree.
 */
package com.solbeno.xincap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeno.xincap.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the stand-in server and the launcher under Robolectric, and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + StubHost.server().port);
        print(Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // EditText is tested before TextView because it is a subclass. An EditText prints its
        // hint, while other text views, including buttons, print their text.
        String text = view instanceof EditText ? " hint=\"" + ((EditText) view).getHint() + "\""
                : view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // Each level of children is indented by two more spaces than its parent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
