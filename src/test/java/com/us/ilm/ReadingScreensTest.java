/*
 * Seeds Database directly for each kind of reading content, then walks the screens down to one
 * item's detail text. Each walk starts from a CategoryPage index or from the MainScreen FDA tile.
 * The helpers wrap repeated steps: categories opens CategoryPage with an index extra, list and
 * text read views, and search types a query and waits until one row is left. journalDetails is
 * shared by two tests and ends on the details screen of the one journal matching lancet. There,
 * the request button either submits or refuses, depending on the saved user values.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.us.ilm.database.Database;
import com.us.ilm.models.EBook_topics;
import com.us.ilm.models.Ebooks_data;
import com.us.ilm.models.FdaNewsBean;
import com.us.ilm.models.NewsBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E-books, e-journals, FDA, Medscape and news screens, each from its entry to an item's text. */
public class ReadingScreensTest extends AppTestBase {

    /**
     * The index extra picks what CategoryPage lists, using the same values as MainScreenTest's
     * tile table: 1 for e-books, 2 for journals, and 4 and 5 for the two news kinds.
     */
    private Activity categories(String index) {
        return open(CategoryPage.class, new Intent(context, CategoryPage.class).putExtra("index", index));
    }

    private static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each query in these tests is chosen to leave exactly one row, so a count of 1 shows the
     * filter has run.
     */
    private static void search(Activity screen, int id, String query, ListView list) throws Exception {
        type(screen, id, query);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void ebooksCategoryTopicsSearchHeadingsAndText() throws Exception {
        Database db = new Database(context);
        // The last topic argument is empty throughout, and topics 1 and 2 share Cardiology. Both
        // data rows give 2 as their second value, tying them to Rhythm Disorders, the topic the
        // search leaves.
        db.addEbookTopic(new EBook_topics("1", "Heart Basics", "Cardiology", ""));
        db.addEbookTopic(new EBook_topics("2", "Rhythm Disorders", "Cardiology", ""));
        db.addEbookTopic(new EBook_topics("3", "Asthma", "Pulmonology", ""));
        db.addEbookData(new Ebooks_data("10", "2", "Atrial Fibrillation", "<b>Irregular</b> rhythm"));
        db.addEbookData(new Ebooks_data("11", "2", "Flutter", "Saw tooth"));

        Activity categories = categories("1");
        // Three topics give two category rows, because Cardiology is shared.
        assertEquals(Arrays.asList("Cardiology", "Pulmonology"), rows(list(categories, R.id.lv_all_Categories)));
        Activity topics = tap(categories, R.id.lv_all_Categories, 0);
        ListView topicList = list(topics, R.id.lv_all_ebooks);
        assertEquals(Arrays.asList("Heart Basics", "Rhythm Disorders"), rows(topicList));
        // The lowercase query rhythm still matches Rhythm Disorders, leaving it as row 0.
        search(topics, R.id.tv_search, "rhythm", topicList);
        tapRow(topicList, 0);
        Activity headings = follow(topics);
        assertEquals(Arrays.asList("Atrial Fibrillation", "Flutter"), rows(list(headings, R.id.lv_ebook_title)));
        Activity detail = tap(headings, R.id.lv_ebook_title, 0);
        assertEquals("Atrial Fibrillation", text(detail, R.id.tv_ebTitle));
        // The <b> markup in the saved text is rendered, so the shown text has no tags.
        assertEquals("Irregular rhythm", text(detail, R.id.tv_ebDisc));
    }

    private Activity journalDetails() throws Exception {
        Database db = new Database(context);
        // Journals reuse FdaNewsBean, with the subcategory last. Two rows therefore fall under
        // Reviews and one under Cases.
        db.saveJournel(new FdaNewsBean("1", "2024", "Medicine", "l", "Lancet Weekly", "Weekly issue", "Reviews"));
        db.saveJournel(new FdaNewsBean("2", "2024", "Medicine", "l", "BMJ Digest", "Digest", "Reviews"));
        db.saveJournel(new FdaNewsBean("3", "2024", "Medicine", "l", "Case Notes", "Cases", "Cases"));
        Activity categories = categories("2");
        assertEquals(Arrays.asList("Medicine"), rows(list(categories, R.id.lv_all_Categories)));
        Activity subcategories = tap(categories, R.id.lv_all_Categories, 0);
        // Reviews comes before Cases here. In the journal list below, BMJ Digest comes before
        // Lancet Weekly although it was saved second.
        assertEquals(Arrays.asList("Reviews", "Cases"), rows(list(subcategories, R.id.lv_all_Categories)));
        Activity journals = tap(subcategories, R.id.lv_all_Categories, 0);
        assertEquals("E Journals", text(journals, R.id.newsType));
        ListView journalList = list(journals, R.id.lv_fdaNews);
        assertEquals(Arrays.asList("BMJ Digest", "Lancet Weekly"), rows(journalList));
        search(journals, R.id.tv_search, "lancet", journalList);
        tapRow(journalList, 0);
        return follow(journals);
    }

    @Test
    public void ejournalsDetailsRequestPostsTheSavedUser() throws Exception {
        // All four values are saved through PakHelper under the Constants keys. In the expected
        // post, book_name joins the journal title and subcategory with " - ".
        PakHelper saved = new PakHelper(context);
        saved.saveToValues(Constants.userName, "Ann");
        saved.saveToValues(Constants.email, "ann@mail.example");
        saved.saveToValues(Constants.mobile, "0300");
        saved.saveToValues(Constants.representativecode, "PMC9");
        File requests = new File(DATA, "ebook_requests.txt");
        requests.delete();

        Activity details = journalDetails();
        assertEquals("Lancet Weekly", text(details, R.id.title));
        assertEquals("Category : Medicine", text(details, R.id.cat));
        assertEquals("Weekly issue", text(details, R.id.disc));
        assertEquals(View.VISIBLE, details.findViewById(R.id.request).getVisibility());
        details.findViewById(R.id.request).performClick();
        waitFor(() -> "Request Submitted".equals(ShadowToast.getTextOfLatestToast()));
        // The requests file holds a single line with the posted form fields in this order.
        assertEquals(Arrays.asList("full_name=Ann&email=ann@mail.example&cell_num=0300&book_name=Lancet Weekly - Reviews&pmc_no=PMC9"),
                Files.readAllLines(requests.toPath()));
    }

    @Test
    public void aRequestWithNoSavedUserHasNoDataToRequest() throws Exception {
        File requests = new File(DATA, "ebook_requests.txt");
        requests.delete();
        // With no saved user values the request is refused at once: the toast is read without
        // waiting, and the requests file is never created.
        Activity details = journalDetails();
        details.findViewById(R.id.request).performClick();
        assertEquals("No data to Request", ShadowToast.getTextOfLatestToast());
        assertTrue(!requests.exists());
    }

    @Test
    public void fdaUpdatesListSearchAndDetails() throws Exception {
        Database db = new Database(context);
        // FDA items are saved with empty category and subcategory, and are reached from the
        // MainScreen tile rather than through CategoryPage.
        db.saveFdaNews(new FdaNewsBean("1", "2024", "", "l", "Recall of X", "<p>X is recalled</p>", ""));
        db.saveFdaNews(new FdaNewsBean("2", "2024", "", "l", "Approval of Y", "Y approved", ""));
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        main.findViewById(R.id.btn_FDA_updates).performClick();
        Activity updates = follow(main);
        assertEquals("FDA Updates", text(updates, R.id.newsType));
        ListView list = list(updates, R.id.lv_fdaNews);
        assertEquals(Arrays.asList("Approval of Y", "Recall of X"), rows(list));
        search(updates, R.id.tv_search, "recall", list);
        tapRow(list, 0);
        Activity details = follow(updates);
        assertEquals("FDA Updates", text(details, R.id.mainTitle));
        assertEquals("Recall of X", text(details, R.id.title));
        // The <p> markup is rendered away, and trim allows for whitespace around the rendered
        // paragraph.
        assertEquals("X is recalled", text(details, R.id.disc).trim());
        // Unlike on journal details, the request button is GONE here.
        assertEquals(View.GONE, details.findViewById(R.id.request).getVisibility());
    }

    @Test
    public void medscapeCategoriesListAndDetails() throws Exception {
        Database db = new Database(context);
        db.saveMedscapeNews(new FdaNewsBean("5", "2024", "Oncology", "l", "New trial", "Trial text", ""));
        db.saveMedscapeNews(new FdaNewsBean("6", "2024", "Neurology", "l", "Migraine", "Migraine text", ""));
        Activity categories = categories("4");
        assertEquals(Arrays.asList("Oncology", "Neurology"), rows(list(categories, R.id.lv_all_Categories)));
        // Categories are listed as Oncology, then Neurology, so index 1 opens Neurology and its
        // single item.
        Activity updates = tap(categories, R.id.lv_all_Categories, 1);
        assertEquals("Medscape Updates", text(updates, R.id.newsType));
        assertEquals(Arrays.asList("Migraine"), rows(list(updates, R.id.lv_fdaNews)));
        Activity details = tap(updates, R.id.lv_fdaNews, 0);
        assertEquals("Medscape Updates", text(details, R.id.mainTitle));
        assertEquals("Migraine text", text(details, R.id.disc));
    }

    @Test
    public void newsCategoriesListSearchAndDetails() throws Exception {
        Database db = new Database(context);
        db.saveNews(new NewsBean("1", "Launch event", "Company", "Launch text", "1"));
        db.saveNews(new NewsBean("2", "Award won", "Company", "Award text", "1"));
        Activity categories = categories("5");
        assertEquals(Arrays.asList("Company"), rows(list(categories, R.id.lv_all_Categories)));
        Activity news = tap(categories, R.id.lv_all_Categories, 0);
        ListView list = list(news, R.id.lv_allNewsFeeds);
        // Launch event is listed before Award won, and the award query then leaves only the
        // second.
        assertEquals(Arrays.asList("Launch event", "Award won"), rows(list));
        search(news, R.id.tv_search, "award", list);
        tapRow(list, 0);
        Activity details = follow(news);
        assertEquals("Award won", text(details, R.id.title));
        assertEquals("Award text", text(details, R.id.disc));
    }

    @Test
    public void eJournelsScreenClosesFromEitherButton() {
        // Either button must finish the screen. A fresh activity is built for each button, so the
        // first finish cannot mask the second.
        for (int button : new int[] {R.id.btn_rnd_back, R.id.btn_submit}) {
            E_journels screen = Robolectric.buildActivity(E_journels.class).setup().get();
            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
