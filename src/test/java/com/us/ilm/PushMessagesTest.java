/*
 * Feeds GCMIntentService the push intents it handles and checks what each writes: Database rows,
 * UpdateHelper counts, the last notification and broadcast messages. Each payload is JSON in which
 * type names the action and a key of the same name holds the record. push writes the payload with
 * single quotes and turns them into double quotes before handing it over. The tests cover add,
 * update and delete per record kind, payloads with missing keys, the deleted-messages notice, and
 * registration, unregistration and error intents. The messages those intents produce are read from
 * the broadcasts the application has sent.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.us.ilm.database.Database;
import com.us.ilm.prefs.UserLogs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushMessagesTest extends AppTestBase {

    /**
     * Monograph record template. The first %s is the topic; the second appends extra keys, such as
     * hidden_id for an update.
     */
    private static final String MONOGRAPH = "{'id':'5','topic':'%s','dosing':'d','preg_factor':'C','pediatric':'p',"
            + "'administration':'a','pharmacodynamics':'ph','adverse_reactions':'ar','contraindications':'c',"
            + "'drug_interact':'di','use':'u','moa':'m'%s}";
    /**
     * Brand record template. The first %s names the key that holds 9: id when adding, hidden_id
     * when updating. The second %s is the brand name. group is 1, matching the groups row the
     * brand test inserts first.
     */
    private static final String BRAND = "{'%s':'9','name':'%s','generic':'g','company':'Atco','group':'1',"
            + "'reg_no':'r','pack_size':'10','tp':'1','rp':'2'}";

    private void push(String type, String payload) {
        // For type add_news and payload {...} this builds {'type':'add_news','add_news':{...}}. A
        // null payload leaves only the type, which the missing-key tests rely on.
        String json = "{'type':'" + type + "'" + (payload == null ? "" : ",'" + type + "':" + payload) + "}";
        handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notice", json.replace('\'', '"')));
    }

    private void handle(Intent intent) {
        Robolectric.buildIntentService(GCMIntentService.class, intent).handleIntent();
    }

    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Reads every broadcast the application has sent so far, in order, and takes each one's
        // message extra. An intent without that extra adds null.
        for (Intent sent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            messages.add(sent.getStringExtra("message"));
        }
        return messages;
    }

    private int count(String key) {
        // Each call builds a fresh UpdateHelper, so it reads the count as last stored.
        return new UpdateHelper(context).get(key);
    }

    @Test
    public void monographsAreAddedUpdatedAndDeleted() {
        push("add_monograph", String.format(MONOGRAPH, "Added", ""));
        assertEquals("Added", new Database(context).getAllMonoGraph().get(0).getTopic());
        assertEquals("MonoGraph Update", lastNotification());
        // The update carries hidden_id to name the row it replaces. With id 5 again there is still
        // one row, now with the new topic.
        push("update_monograph", String.format(MONOGRAPH, "Updated", ",'hidden_id':'5'"));
        assertEquals("Updated", new Database(context).getAllMonoGraph().get(0).getTopic());
        // The add and the update each raised the monograph count, giving 2. The delete on the next
        // push leaves it at 2.
        assertEquals(2, count(Constants.monograph));
        push("delete_monograph", "{'did':'5'}");
        assertTrue(new Database(context).getAllMonoGraph().isEmpty());
        assertEquals(2, count(Constants.monograph));
    }

    @Test
    public void brandsAreAddedAndUpdatedAndDeletesChangeNothing() {
        // A groups row with id 1 is in place before the brand arrives, matching the group value in
        // BRAND.
        sql("INSERT INTO groups (id, ther_name) VALUES (?, ?)", 1, "Analgesic");
        push("add_brands", String.format(BRAND, "id", "Pushed"));
        assertEquals("Pushed", new Database(context).getAllBrands().get(0).getName());
        assertEquals("Brands Update", lastNotification());
        push("update_brands", String.format(BRAND, "hidden_id", "Renamed"));
        // The delete names id 9, yet afterwards the renamed brand is still the only row.
        push("delete_brands", "{'did':'9'}");
        assertEquals("Renamed", new Database(context).getAllBrands().get(0).getName());
        assertEquals(1, new Database(context).getAllBrands().size());
        // The add and the update give 2; the ignored delete added nothing.
        assertEquals(2, count(Constants.brandSearch));
    }

    @Test
    public void newsFdaMedscapeAndJournalsAreStoredWithTheirCounts() {
        push("add_news", "{'id':'1','title':'Launch','category':'Company','content':'c','status':'1'}");
        assertEquals("Launch", new Database(context).getAllNews("Company").get(0).getTitle());
        assertTrue(messages().contains("Atco News Update: Launch"));
        assertEquals("Atco News Update", lastNotification());

        // title holds indexed strings, and the stored title is the one under key 0.
        push("add_fda_news", "{'id':'2','pub_date':'2024','category':'Drugs','link':{'0':'l'},'title':{'0':'Recall','1':'x'},"
                + "'desc':{'0':'d'},'sub_category':{'0':'s'}}");
        assertEquals("Recall", new Database(context).getFdaNews("Drugs").get(0).getTitile());
        // An FDA item also sets the UserLogs isnewsUpdate flag.
        assertTrue(new UserLogs(context).isnewsUpdate());

        push("add_medscape_news", "{'id':'3','pub_date':'2024','category':'Onc','link':{'0':'l'},'title':{'0':'Trial'},"
                + "'desc':{'0':'d'},'sub_category':{'0':'s'}}");
        assertEquals("Trial", new Database(context).getMedscapeNews("Onc").get(0).getTitile());

        // Journals differ: title is a plain string, subcategory has no underscore, and the record
        // is read back by category and subcategory together.
        push("add_journals", "{'id':'4','pub_date':'2024','category':'Med','link':{'0':'l'},'title':'Lancet',"
                + "'desc':{'0':'d'},'subcategory':'Reviews'}");
        assertEquals("Lancet", new Database(context).getJournels("Med", "Reviews").get(0).getTitile());
        assertEquals("Journel Update", lastNotification());
        // Each of the four kinds was pushed once and raised only its own count, to 1.
        for (String key : new String[] {Constants.actoNewsFeed, Constants.fdaUpdates, Constants.medscapeUpdates, Constants.eJournels}) {
            assertEquals(1, count(key));
        }
    }

    @Test
    public void ebooksAndPresentationsAreStoredAndEbooksDeleted() {
        push("add_epresentation", "{'id':'1','topic':'Deck','categery':'Slides','path':'decks/a.ppt'}");
        assertEquals("decks/a.ppt", new Database(context).getAllPresentation("Slides").get(0).getPresentation());
        assertEquals("Epresentation Update", lastNotification());

        // This intent is built by hand because its type, add_ebook, differs from its payload key,
        // add_ebooks, and push cannot produce that. headings, description and ebook_data_id are
        // parallel arrays with one entry per data row of topic 7.
        handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notice", ("{'type':'add_ebook','add_ebooks':"
                + "{'categery':'Cardio','topic':'Heart','topic_id':'7','presentation':'',"
                + "'headings':['One','Two'],'description':['d1','d2'],'ebook_data_id':['70','71']}}").replace('\'', '"')));
        assertEquals("Heart", new Database(context).getAllEbookTopics("Cardio").get(0).getTopic());
        // Index 1 holds the second heading, Two, so the data rows keep array order.
        assertEquals("Two", new Database(context).getEbookdata("7").get(1).getHeading());
        assertEquals(1, count(Constants.eBooks));
        // The delete names topic_id 7, and removing it empties the Cardio topic list.
        push("delete_ebooks", "{'did':'7'}");
        assertTrue(new Database(context).getAllEbookTopics("Cardio").isEmpty());
    }

    @Test
    public void aPayloadMissingAKeyWritesNothingAndDoesNotCrash() {
        // This news payload lacks status, so nothing is stored and no notification is raised.
        push("add_news", "{'id':'1','title':'Launch','category':'Company','content':'c'}");
        assertTrue(new Database(context).getAllNews("Company").isEmpty());
        assertEquals(null, lastNotification());
        // With no monograph payload no row is written, yet the count still becomes 1.
        push("add_monograph", null);
        assertTrue(new Database(context).getAllMonoGraph().isEmpty());
        assertEquals(1, count(Constants.monograph));
    }

    @Test
    public void fdaAndMedscapeNewsLackingAnIndexedObjectAreStoredWithEmptyText() {
        // The FDA item lacks sub_category, and the item below has no link, desc or sub_category.
        // Both are still stored, and the missing text reads back as empty, as the link check
        // shows.
        push("add_fda_news", "{'id':'2','pub_date':'2024','category':'Drugs','link':{'0':'l'},'title':{'0':'Recall'},'desc':{'0':'d'}}");
        assertEquals("Recall", new Database(context).getFdaNews("Drugs").get(0).getTitile());
        push("add_medscape_news", "{'id':'3','pub_date':'2024','category':'Onc','title':{'0':'Trial'}}");
        assertEquals("Trial", new Database(context).getMedscapeNews("Onc").get(0).getTitile());
        assertEquals("", new Database(context).getMedscapeNews("Onc").get(0).getLink());
        assertEquals("Medscape Update", lastNotification());
        // A null payload adds no category, so only Onc remains, but the count still rises to 2.
        push("add_medscape_news", null);
        assertEquals(Arrays.asList("Onc"), new Database(context).getMedscapeCategories());
        assertEquals(2, count(Constants.medscapeUpdates));
    }

    @Test
    public void deletedMessagesAreNotified() {
        // A deleted_messages notice carries its count in total_deleted, and that count appears in
        // the notification text.
        handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages")
                .putExtra("total_deleted", "4"));
        assertEquals("Server deleted 4 pending messages", lastNotification());
    }

    @Test
    public void registrationUnregistrationAndErrorsAreReported() throws Exception {
        File records = new File(DATA, "registrations.txt");
        records.delete();
        // Registration stores the id and also sends it to the server, which the records file under
        // DATA logs.
        handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-7"));
        assertEquals("reg-7", GCMRegistrar.getRegistrationId(context));
        assertTrue(GCMRegistrar.isRegisteredOnServer(context));
        handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "true"));
        assertTrue(!GCMRegistrar.isRegisteredOnServer(context));
        // The service sends the literal NAME and EMAIL, with two trailing spaces on the register
        // line, then an unregister line for the same id.
        assertEquals(Arrays.asList("register regId=reg-7&name=NAME&email=EMAIL  ", "unregister regId=reg-7"),
                Files.readAllLines(records.toPath()));

        // ACCOUNT_MISSING is reported as a plain error and SERVICE_NOT_AVAILABLE as a recoverable
        // one. All six messages arrive in the order their intents were handled.
        handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "ACCOUNT_MISSING"));
        handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        assertEquals(Arrays.asList("Your device registred with GCM", "Device registered on the server",
                "Device unregistered from GCM", "Device unregistered from the server", "Error: ACCOUNT_MISSING",
                "Recoverable error: SERVICE_NOT_AVAILABLE"), messages());
    }
}
