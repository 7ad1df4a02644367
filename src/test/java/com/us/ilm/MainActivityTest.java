/*
 * Drives MainActivity under Robolectric through three routes: to Login when no login is stored, to
 * MainScreen after a served database is fetched on first start, and to MainScreen after a delay on
 * later starts. The first-start test builds the served database itself. It saves a monograph
 * through Database, copies the file into DATA and deletes the local copy, so the monograph can
 * only reach the list through the start screen's download. A fourth test reaches the private
 * UnpackZipAsyncTask by reflection and gives it a zip whose single entry path climbs out of its
 * folder.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.us.ilm.database.Database;
import com.us.ilm.models.MonographBean;
import com.us.ilm.prefs.UserLogs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void newUserIsSentToLogin() throws Exception {
        // With no stored login, the first intent the start screen fires names Login.
        // getNextStartedActivity also takes that intent off the queue.
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Login.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartDownloadsTheServedDatabaseThenOpensMainScreen() throws Exception {
        // the served database: the app's own, with one monograph written through Database
        new Database(context).saveMono(monograph("7", "Served Topic"));
        // The copy must come before deleteDatabase, because that call removes the very file being
        // copied. The served file goes under DATA as atco_db.sqlite.
        Files.copy(context.getDatabasePath(Database.DB_NAME).toPath(), new File(DATA, "atco_db.sqlite").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        context.deleteDatabase(Database.DB_NAME);
        new UserLogs(context).setLogin(true);

        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peek, rather than getNext, leaves the started intent queued for follow on the next line.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);

        Activity mainScreen = follow(start);
        assertEquals(MainScreen.class, mainScreen.getClass());
        // Constants.istTime reads true when absent, so false here shows that the first-start path
        // wrote it.
        assertFalse(context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean(Constants.istTime, true));
        mainScreen.findViewById(R.id.btn_monograph).performClick();
        Activity monographs = follow(mainScreen);
        ListView list = monographs.findViewById(R.id.lv_monotitle);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Served Topic"), rows(list));
    }

    @Test
    public void laterStartOpensMainScreenAfterASecond() throws Exception {
        new UserLogs(context).setLogin(true);
        // Storing Constants.istTime as false selects the later-start branch. commit writes
        // synchronously, so the value is in place before the activity is built.
        context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean(Constants.istTime, false).commit();
        long began = System.currentTimeMillis();
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // The start screen must not move on before 1000 ms have passed, counted from just before
        // the activity is built.
        assertTrue(System.currentTimeMillis() - began >= 1000);
        assertEquals(MainScreen.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpackingRefusesAnEntryThatLeavesItsFolder() throws Exception {
        File folder = new File(context.getCacheDir(), "unpack");
        folder.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "bad.zip")))) {
            // The entry name begins with ../, so unpacking it into folder would put escaped.sqlite
            // in folder's parent, the cache directory checked at the end.
            zip.putNextEntry(new ZipEntry("../escaped.sqlite"));
            zip.write(1);
        }
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?> task = Class.forName(MainActivity.class.getName() + "$UnpackZipAsyncTask");
        Constructor<?> constructor = task.getDeclaredConstructor(MainActivity.class);
        constructor.setAccessible(true);
        // The inner task's constructor takes its MainActivity instance, so the start screen built
        // above is passed in.
        AsyncTask<String, String, String> unpack = (AsyncTask<String, String, String>) constructor.newInstance(start);
        Method setPath = task.getDeclaredMethod("setPathAndName", String.class, String.class);
        // Path and file name are given separately, so the path carries its own trailing slash.
        setPath.invoke(unpack, folder.getPath() + "/", "bad.zip");
        unpack.execute();
        // The test waits for the failure toast, then checks that nothing was written outside
        // folder.
        waitFor(() -> "Unable to Extract Files".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(context.getCacheDir(), "escaped.sqlite").exists());
    }

    /**
     * Builds a bean from twelve strings: an id, the topic and ten section values. In
     * MonographTest, tapping the tenth section, MOA, shows the last value, blocks.
     */
    static MonographBean monograph(String id, String topic) {
        return new MonographBean(id, topic, "dose of " + topic, "B", "child dose", "oral", "acts",
                "nausea", "none known", "few", "pain", "blocks");
    }
}
