/*
 * Checks MainScreen's tile grid, its update badges, its GCM server registration and its message
 * broadcast. assertTilesOpenTheirScreens serves two tests: one on a freshly built screen, and one
 * on a screen reached through MainActivity after a pushed FDA item. Both entry routes must
 * therefore wire the same eight tiles. Pushed items go through GCMIntentService, run directly with
 * handleIntent. Their effects are read back from shared preferences, UpdateHelper counts, the GCM
 * registrar and a registrations file under DATA.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.us.ilm.prefs.UserLogs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    @Test
    public void eightTilesOpenTheirScreens() {
        assertTilesOpenTheirScreens(Robolectric.buildActivity(MainScreen.class).setup().get());
    }

    @Test
    public void afterAnFdaPushTheNextStartOpensMainScreenWithTheFdaTileGrey() throws Exception {
        // The payload is written with single quotes and made into valid JSON by replace. An
        // add_fda_news item is what precedes the grey FDA tile checked below.
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("Notice", ("{'type':'add_fda_news','add_fda_news':{'id':'2','pub_date':'2024','category':'Drugs',"
                        + "'link':{'0':'l'},'title':{'0':'Recall'},'desc':{'0':'d'},'sub_category':{'0':'s'}}}")
                        .replace('\'', '"'))).handleIntent();
        new UserLogs(context).setLogin(true);
        context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean(Constants.istTime, false).commit();
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);

        MainScreen main = (MainScreen) follow(start);
        // 0xFF333333 is an opaque dark grey. The cast only works if the tile's background is a
        // plain ColorDrawable.
        assertEquals(0xFF333333, ((ColorDrawable) main.findViewById(R.id.btn_FDA_updates).getBackground()).getColor());
        assertTilesOpenTheirScreens(main);
    }

    private static void assertTilesOpenTheirScreens(MainScreen main) {
        // Each row pairs a tile id with the activity it must start and the index extra it must
        // carry; null means the extra is absent. Five tiles share CategoryPage and differ only by
        // index: 1, 2, 4, 5 and 6.
        Object[][] tiles = {
                {R.id.btn_monograph, Monograph.class, null},
                {R.id.btn_brandSearch, BrandSearch.class, null},
                {R.id.btn_ebooks, CategoryPage.class, "1"},
                {R.id.btn_eJournels, CategoryPage.class, "2"},
                {R.id.btn_medscape_updates, CategoryPage.class, "4"},
                {R.id.btn_actoNewsFeeds, CategoryPage.class, "5"},
                {R.id.btn_ePresentation, CategoryPage.class, "6"},
                {R.id.btn_FDA_updates, FDA_Updates.class, null},
        };
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity consumes each intent, so each click is checked against its
            // own launch and not an earlier one.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            assertEquals(tile[2], opened.getStringExtra("index"));
        }
    }

    @Test
    public void badgesShowRaisedCountsAndATapClearsItsCount() {
        UpdateHelper counts = new UpdateHelper(context);
        // The counts are stored before the screen is built, so the badges can show them straight
        // after setup.
        counts.set(Constants.monograph, 3);
        counts.set(Constants.fdaUpdates, 1);
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
        MainScreen main = controller.get();
        TextView monograph = main.findViewById(R.id.update_monograph);
        assertEquals(View.VISIBLE, monograph.getVisibility());
        assertEquals("3", monograph.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.update_fda)).getText().toString());
        // No count was set for brand search, and its badge stays GONE instead of showing a number.
        assertEquals(View.GONE, main.findViewById(R.id.update_brandsearch).getVisibility());

        main.findViewById(R.id.btn_monograph).performClick();
        // The pause and resume cycle comes before the checks. The tapped tile's count must then
        // read zero and its badge be hidden, while the untouched FDA badge stays visible.
        controller.pause().resume();
        assertEquals(0, counts.get(Constants.monograph));
        assertEquals(View.GONE, monograph.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_fda).getVisibility());
    }

    @Test
    public void aRegistrationNotYetOnTheServerIsSentThere() throws Exception {
        File records = new File(DATA, "registrations.txt");
        records.delete();
        // A REGISTRATION intent stores reg-main as the registration id. The next two lines clear
        // the server flag and delete the records file, so MainScreen must send the registration
        // again.
        Robolectric.buildIntentService(GCMIntentService.class, new Intent(
                "com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-main")).handleIntent();
        GCMRegistrar.setRegisteredOnServer(context, false);
        records.delete();

        Robolectric.buildActivity(MainScreen.class).setup();
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(context));
        // The name and email here differ from the NAME and EMAIL that GCMIntentService sends in
        // PushMessagesTest, so this line comes from MainScreen's own send.
        assertEquals("register regId=reg-main&name=SampleUser&email=user@mail.example",
                Files.readAllLines(records.toPath()).get(0));

        // On a second build the server flag is already set, and the screen reports that it is
        // already registered.
        Robolectric.buildActivity(MainScreen.class).setup();
        assertTrue(ShadowToast.showedToast("Already registered with GCM"));
    }

    @Test
    public void aDisplayMessageBroadcastShowsAToast() {
        Robolectric.buildActivity(MainScreen.class).setup();
        // The action must match the one the screen's receiver listens for. Idling the main looper
        // delivers the broadcast before the toast is read.
        context.sendBroadcast(new Intent("com.app.atco.DISPLAY_MESSAGE").putExtra("message", "hello"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("New Message: hello", ShadowToast.getTextOfLatestToast());
    }
}
