/*
 * Exercises Database directly: duplicate ids on save, insert-or-replace on update, journal
 * grouping by category and subcategory, and the row limits of the news lists.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;

import com.us.ilm.database.Database;
import com.us.ilm.models.BrandBean;
import com.us.ilm.models.FdaNewsBean;

import java.util.Arrays;

import org.junit.Test;

public class DatabaseTest extends AppTestBase {

    private static BrandBean brand(String id, String name) {
        return new BrandBean(id, name, "g", "Atco", "1", "r", "10", "1", "2", "");
    }

    @Test
    public void brandsInsertOnlyNewIdsAndUpdateInsertsOrReplaces() {
        // The brands refer to group 1, which is inserted with plain SQL because no Database method
        // writes groups.
        sql("INSERT INTO groups (id, ther_name) VALUES (?, ?)", 1, "Analgesic");
        Database db = new Database(context);
        db.saveBrands(brand("1", "First"));
        // Saving an id that is already stored leaves the first row unchanged, so the name stays
        // First.
        db.saveBrands(brand("1", "Second"));
        assertEquals("First", db.getAllBrands().get(0).getName());
        db.updateBrands(brand("1", "Changed"), "1");
        // Updating an id that is not yet stored inserts it, so the table ends up with two brands.
        db.updateBrands(brand("2", "New"), "2");
        assertEquals("Changed", db.getAllBrands().get(0).getName());
        assertEquals("New", db.getAllBrands().get(1).getName());
        assertEquals(2, db.getAllBrands().size());
    }

    @Test
    public void monographsInsertOnlyNewIdsAndUpdateInsertsOrReplaces() {
        Database db = new Database(context);
        db.saveMono(MainActivityTest.monograph("1", "First"));
        db.saveMono(MainActivityTest.monograph("1", "Second"));
        assertEquals("First", db.getAllMonoGraph().get(0).getTopic());
        // Monographs follow the same rules: save skips a known id, and update replaces the row or
        // inserts a new one.
        db.updateMono(MainActivityTest.monograph("1", "Changed"), "1");
        db.updateMono(MainActivityTest.monograph("2", "New"), "2");
        assertEquals("Changed", db.getAllMonoGraph().get(0).getTopic());
        assertEquals("New", db.getAllMonoGraph().get(1).getTopic());
    }

    @Test
    public void journalsFilterByCategoryAndSubcategory() {
        Database db = new Database(context);
        db.saveJournel(new FdaNewsBean("1", "", "Med", "", "A", "", "Reviews"));
        db.saveJournel(new FdaNewsBean("2", "", "Med", "", "B", "", "Cases"));
        db.saveJournel(new FdaNewsBean("3", "", "Surgery", "", "C", "", "Reviews"));
        // Each name comes back once, and Reviews comes before Cases, which matches the order of
        // saving rather than alphabetical order.
        assertEquals(Arrays.asList("Med", "Surgery"), db.getJournelCategories());
        assertEquals(Arrays.asList("Reviews", "Cases"), db.getJournelSubCategories("Med"));
        // The one-argument query filters by category only; the two-argument query also filters by
        // subcategory.
        assertEquals(2, db.getJournels("Med").size());
        assertEquals("A", db.getJournels("Med", "Reviews").get(0).getTitile());
        assertEquals(1, db.getJournels("Med", "Reviews").size());
    }

    @Test
    public void listsKeepTheNewestRowsUpToTheirLimits() {
        Database db = new Database(context);
        // Each of the three lists gets 55 items with rising ids.
        for (int id = 1; id <= 55; id++) {
            FdaNewsBean item = new FdaNewsBean("" + id, "", "C", "", "t" + id, "", "S");
            db.saveFdaNews(item);
            db.saveMedscapeNews(item);
            db.saveJournel(item);
        }
        // FDA news keeps 50 rows and the other two lists keep 20, newest first, so index 0 is t55.
        // For journals the 20 rows kept run from t55 down to t36, so index 19 is t36.
        assertEquals(50, db.getFdaNews("C").size());
        assertEquals("t55", db.getFdaNews("C").get(0).getTitile());
        assertEquals(20, db.getMedscapeNews("C").size());
        assertEquals("t55", db.getMedscapeNews("C").get(0).getTitile());
        assertEquals(20, db.getJournels("C").size());
        assertEquals("t36", db.getJournels("C", "S").get(19).getTitile());
    }
}
