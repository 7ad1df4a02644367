/*
 * Checks the brand search screen against brands written straight into the app's database: their
 * order, how each row reads, the group banner, filtering on a field picked from a popup menu, and
 * sharing a brand. Group names are inserted with plain SQL, because no Database method writes
 * them, and the brands are saved through Database before the screen opens.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.us.ilm.database.Database;
import com.us.ilm.models.BrandBean;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class BrandSearchTest extends AppTestBase {

    private BrandSearch screen;
    private ListView list;

    /**
     * Brands 1 and 2 are in group 1, Analgesic, and brand 3 is in group 2, Cardiac; only Zetol and
     * Betin are from Atco. The screen fills its list in the background, so the test waits until
     * the adapter is set.
     */
    private void openWithBrands() throws Exception {
        sql("INSERT INTO groups (id, ther_name) VALUES (?, ?)", 1, "Analgesic");
        sql("INSERT INTO groups (id, ther_name) VALUES (?, ?)", 2, "Cardiac");
        Database db = new Database(context);
        db.saveBrands(new BrandBean("1", "Zetol", "zetamol", "Atco", "1", "R1", "10", "5", "6", ""));
        db.saveBrands(new BrandBean("2", "Alphin", "alphamol", "Other", "1", "R2", "20", "7", "8", ""));
        db.saveBrands(new BrandBean("3", "Betin", "betamol", "Atco", "2", "R3", "30", "9", "10", ""));
        screen = Robolectric.buildActivity(BrandSearch.class).setup().get();
        list = screen.findViewById(R.id.brandList);
        waitFor(() -> list.getAdapter() != null);
    }

    /**
     * A row's text starts with the brand name followed by " | ", so the name is the part before
     * the first separator; a row with no separator would throw.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            names.add(row.substring(0, row.indexOf(" | ")));
        }
        return names;
    }

    @Test
    public void atcoBrandsComeFirstAndTheFirstBrandsGroupBannerShows() throws Exception {
        // The banner image is put where the test server serves banners for group 2, which is
        // Betin's group.
        new File(DATA, "banners").mkdirs();
        Files.copy(new File("src/main/res/drawable/app_logo.png").toPath(), new File(DATA, "banners/2.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        openWithBrands();
        // The two Atco brands come first, in name order, and Alphin from the other company comes
        // last even though its name sorts first.
        assertEquals(Arrays.asList("Betin", "Zetol", "Alphin"), names());
        // The group name Cardiac is looked up from Betin's group id 2; pack size 30, TP 9 and CP
        // 10 come straight from its bean.
        assertEquals("Betin | Company : Atco | Generic : betamol | Group : Cardiac | Pack Size : 30 | TP : 9 | CP : 10",
                rows(list).get(0));
        ImageView banner = screen.findViewById(R.id.banner);
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
        // The banner address for group 2 is saved in PakHelper's preferences under the group id as
        // key.
        assertEquals("http://medportal.example/banners/2.png", new PakHelper(context).getSavedValue("2"));
    }

    @Test
    public void theFilterSearchesTheFieldChosenFromThePopupMenu() throws Exception {
        openWithBrands();
        // Each entry gives a popup item id, the text to type and the one brand expected. Matching
        // is partial and ignores case, so "ZETA" finds zetamol and "card" finds Cardiac.
        Object[][] filters = {
                {R.id.pp_company, "oth", "Alphin"},
                {R.id.pp_generic, "ZETA", "Zetol"},
                {R.id.pp_group, "card", "Betin"},
                {R.id.pp_brandName, "alph", "Alphin"},
        };
        for (Object[] filter : filters) {
            screen.findViewById(R.id.fldFilterBy).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            MenuItem item = popup.getMenu().findItem((Integer) filter[0]);
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            assertEquals(item.getTitle().toString(),
                    ((android.widget.TextView) screen.findViewById(R.id.fldFilterBy)).getText().toString());
            type(screen, R.id.et_brandName, (String) filter[1]);
            waitFor(() -> list.getAdapter().getCount() == 1);
            assertEquals(Arrays.asList(filter[2]), names());
        }
        type(screen, R.id.et_brandName, "");
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void shareSendsTheBrandsDetails() throws Exception {
        openWithBrands();
        // Position 2 is Alphin, given the order checked above; its share button starts a chooser
        // that wraps the send intent.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Brand", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name : Alphin\nCompany : Other\nGeneric : alphamol"));
    }
}
