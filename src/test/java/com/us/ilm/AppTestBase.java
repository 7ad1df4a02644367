package com.us.ilm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import com.us.ilm.database.Database;
import com.us.ilm.utils.AppData;

import java.io.File;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Shared steps of the tests: the stand-in server on its data folder, waiting on the main looper,
 * following started activities and reading lists as a user sees them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Files under this folder are what the local server serves.
     */
    static final File DATA = new File("target/standin-data");

    Context context;

    /** The stand-in server while it runs, for a test that takes it away. */
    static HttpServer server;

    @Before
    public void setUpApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Static lists and the filter index would otherwise carry over from an earlier test.
        AppData.staticBrandList.clear();
        AppData.staticMonoList.clear();
        AppData.filterIndex = 0;
        DATA.mkdirs();
        try {
            // Keeps the running server in the static field for tests that stop it.
            server = StandInServer.start(DATA);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 20 ms, about ten seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs work posted by the final round before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the activity that the given one started last, as the host would. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The given activity must have started one; otherwise next is null.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The text of each row, as shown: every TextView of the row, joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds each row fresh, as on first display.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // " | " goes only between non-empty texts: "A", "", "B" joins to "A | B".
            all.append(all.length() > 0 && !text.isEmpty() ? " | " : "").append(text);
        }
        return all.toString();
    }

    /** Taps a row of the screen's list and opens the activity the tap started. */
    static Activity tap(Activity screen, int listId, int position) throws Exception {
        tapRow(screen.findViewById(listId), position);
        return follow(screen);
    }

    static void tapRow(ListView list, int position) {
        shadowOf(list).performItemClick(position);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The text of the newest notification posted, or null when none is. */
    String lastNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Runs statements with values on the app's database, for rows no Database method writes. */
    void sql(String statement, Object... values) {
        // Opens the same file by Database.DB_NAME, so rows written here are the ones Database
        // reads.
        new Database(context);
        SQLiteDatabase db = context.openOrCreateDatabase(Database.DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL(statement, values);
        db.close();
    }
}
