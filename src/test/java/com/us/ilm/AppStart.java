/*
 * Starts MainActivity under Robolectric, then for about two seconds runs the main looper and opens
 * each activity the front one starts, so the run ends on whatever screen the launch flow settles
 * on. It then prints that activity's class and every visible text view, showing the hint in
 * brackets when a view's text is empty.
 */
package com.us.ilm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: starts the launcher activity, lets its loopers run, follows the activities it
 * starts, then prints the activity in front and the texts its screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of 20 ms give background work about two seconds of real time. Each round
        // takes at most one started activity, and only from the current front activity.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                front = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            Thread.sleep(20);
        }
        System.out.println("Activity in front: " + front.getClass().getSimpleName());
        print(front.getWindow().getDecorView());
    }

    /**
     * A view that is not visible is skipped together with all its children, and views that are
     * neither text views nor groups print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
