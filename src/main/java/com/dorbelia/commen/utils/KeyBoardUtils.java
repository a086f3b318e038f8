/*
 * Shows or hides the soft keyboard through InputMethodManager. hide acts at once; show and
 * hideDelay each schedule a single task on a java.util.Timer 500 ms later. hide and hideDelay
 * first check for the decor view and skip the request when there is none.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardUtils {
    public static void show(final EditText editText) {
        // Each call creates its own Timer thread, ended once its task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not the main thread.
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 500);
    }

    public static void hide(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window's decor has not been created; then there is
        // no token and nothing is hidden.
        View v = context.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideDelay(final Activity context) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                View v = context.getWindow().peekDecorView();
                if (null != v) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                timer.cancel();
            }
        }, 500);
    }
}
