package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.us.ilm.database.Database;
import com.us.ilm.download.DownloadReceiver;
import com.us.ilm.download.DownloadService;
import com.us.ilm.models.PresentationBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadsTest extends AppTestBase {

    private static final byte[] DECK = "slides of the cardio deck".getBytes();

    private void serveDeck() throws Exception {
        new File(DATA, "decks").mkdirs();
        Files.write(new File(DATA, "decks/cardio.ppt").toPath(), DECK);
    }

    @Test
    public void aTappedPresentationIsDownloadedToExternalStorageWithANotification() throws Exception {
        serveDeck();
        new Database(context).savePresentation(new PresentationBean("1", "Cardio Deck", "Slides", "decks/cardio.ppt", "2024"));
        Activity categories = open(CategoryPage.class, new Intent(context, CategoryPage.class).putExtra("index", "6"));
        assertEquals(Arrays.asList("Slides"), rows(categories.findViewById(R.id.lv_all_Categories)));
        Activity presentations = tap(categories, R.id.lv_all_Categories, 0);
        assertEquals(Arrays.asList("Cardio Deck"), rows(presentations.findViewById(R.id.iv_plist)));

        tapRow(presentations.findViewById(R.id.iv_plist), 0);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download Completed!", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("Cardio Deck"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".ppt"));
        assertTrue(Arrays.equals(DECK, Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void downloadServiceSavesTheUrlIntoTheExternalFilesFolderReportingProgress() throws Exception {
        serveDeck();
        List<Integer> progress = new ArrayList<>();
        DownloadReceiver receiver = new DownloadReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                progress.add(resultData.getInt("progress"));
            }
        };
        Robolectric.buildIntentService(DownloadService.class, new Intent(context, DownloadService.class)
                .putExtra("url", "http://ilm-content.example/decks/cardio.ppt")
                .putExtra("receiver", receiver)).handleIntent();
        File saved = new File(context.getExternalFilesDir(null), "QuranPlus/cardio.ppt");
        assertTrue(Arrays.equals(DECK, Files.readAllBytes(saved.toPath())));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }
}
