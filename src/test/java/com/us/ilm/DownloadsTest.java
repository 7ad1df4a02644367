/*
 * Tests presentation downloads end to end and DownloadService on its own. The end-to-end tests go
 * from the category page to the presentations list, tap a row and wait for the notification the
 * download posts. The service tests run one intent on the test thread and collect the progress
 * values the service sends to a receiver.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.us.ilm.database.Database;
import com.us.ilm.download.DownloadReceiver;
import com.us.ilm.download.DownloadService;
import com.us.ilm.models.PresentationBean;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadsTest extends AppTestBase {

    private static final byte[] DECK = "slides of the cardio deck".getBytes();

    private void serveDeck() throws Exception {
        // The file is placed in the folder the test server serves, at decks/cardio.ppt, the path
        // that the presentation beans name.
        new File(DATA, "decks").mkdirs();
        Files.write(new File(DATA, "decks/cardio.ppt").toPath(), DECK);
    }

    @Test
    public void aTappedPresentationIsDownloadedToExternalStorageWithANotification() throws Exception {
        serveDeck();
        new Database(context).savePresentation(new PresentationBean("1", "Cardio Deck", "Slides", "decks/cardio.ppt", "2024"));
        // With the index extra "6", the category page lists presentation categories, here just
        // Slides.
        Activity categories = open(CategoryPage.class, new Intent(context, CategoryPage.class).putExtra("index", "6"));
        assertEquals(Arrays.asList("Slides"), rows(categories.findViewById(R.id.lv_all_Categories)));
        Activity presentations = tap(categories, R.id.lv_all_Categories, 0);
        assertEquals(Arrays.asList("Cardio Deck"), rows(presentations.findViewById(R.id.iv_plist)));

        tapRow(presentations.findViewById(R.id.iv_plist), 0);
        // The download runs in the background, so the test polls until a notification is posted.
        waitFor(() -> lastNotification() != null);
        assertEquals("Download Completed!", lastNotification());
        // The file is saved in the external storage root under a name that starts with the topic
        // and ends in .ppt.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("Cardio Deck"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".ppt"));
        assertTrue(Arrays.equals(DECK, Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void aPresentationDownloadWithTheServerUnreachableIsNotifiedAsFailed() throws Exception {
        serveDeck();
        new Database(context).savePresentation(new PresentationBean("2", "Lost Deck", "Slides", "decks/cardio.ppt", "2024"));
        Activity presentations = open(E_presentations.class, new Intent(context, E_presentations.class).putExtra("cat", "Slides"));
        // Stopping the server after the list is built but before the tap means only the download
        // fails.
        server.stop(0);
        tapRow(presentations.findViewById(R.id.iv_plist), 0);
        waitFor(() -> lastNotification() != null);
        assertEquals("Download Failed!", lastNotification());
    }

    private List<Integer> download(String url) {
        List<Integer> progress = new ArrayList<>();
        // With no Handler, each result the service sends calls onReceiveResult at once on the
        // sending thread, so the list is complete when handleIntent returns.
        DownloadReceiver receiver = new DownloadReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                progress.add(resultData.getInt("progress"));
            }
        };
        Robolectric.buildIntentService(DownloadService.class, new Intent(context, DownloadService.class)
                .putExtra("url", url).putExtra("receiver", receiver)).handleIntent();
        return progress;
    }

    @Test
    public void downloadServiceSavesTheUrlIntoTheExternalFilesFolderReportingProgress() throws Exception {
        serveDeck();
        List<Integer> progress = download("http://ilm-content.example/decks/cardio.ppt");
        // The service saves into QuranPlus under the app's external files folder, keeping the file
        // name from the end of the URL.
        File saved = new File(context.getExternalFilesDir(null), "QuranPlus/cardio.ppt");
        assertTrue(Arrays.equals(DECK, Files.readAllBytes(saved.toPath())));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void downloadServiceCopesWithAnUnknownLengthAndReportsNoCompletionForAMissingFile() throws Exception {
        // a server that sends the file without a Content-Length, as chunked responses do
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes the server send the body in chunks, with no Content-Length
            // header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(DECK);
            }
        });
        chunked.start();
        try {
            // Port 0 in the address above lets the system pick a free port, which is read back
            // here.
            List<Integer> progress = download("http://localhost:" + chunked.getAddress().getPort() + "/stream.ppt");
            assertTrue(Arrays.equals(DECK, Files.readAllBytes(new File(context.getExternalFilesDir(null), "QuranPlus/stream.ppt").toPath())));
            // Even without a known length, every progress value must stay within 0 to 100, and the
            // last one must be 100.
            assertTrue(progress.toString(), progress.stream().allMatch(p -> p >= 0 && p <= 100));
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        } finally {
            chunked.stop(0);
        }
        assertEquals(null, lastNotification());

        // A URL that the server cannot serve produces no progress reports at all.
        assertTrue(download("http://ilm-content.example/decks/missing.ppt").isEmpty());
    }
}
