/*
 * Follows a monograph from the list, through search and its section titles, to one section's text.
 * Two rows are saved first: Aspirin is listed before Paracetamol although it was saved second, and
 * the query PARA still finds Paracetamol despite its case. The ten section titles come in a fixed
 * order, and index 9 is MOA, whose text is the last value given to MainActivityTest.monograph.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.us.ilm.database.Database;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MonographTest extends AppTestBase {

    @Test
    public void listSearchSectionHeadingsAndASection() throws Exception {
        Database db = new Database(context);
        db.saveMono(MainActivityTest.monograph("1", "Paracetamol"));
        db.saveMono(MainActivityTest.monograph("2", "Aspirin"));
        Monograph screen = Robolectric.buildActivity(Monograph.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_monotitle);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Aspirin", "Paracetamol"), rows(list));

        type(screen, R.id.fldSerch, "PARA");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Paracetamol"), rows(list));

        list.getAdapter().getView(0, null, list).performClick();
        Activity titles = follow(screen);
        assertEquals(Arrays.asList("DOSING", "PREGNANCY RISK FACTOR", "DOSING PEDIATRIC", "ADMINISTRATION",
                "PHARMACODYNAMICS", "ADVERSE REACTIONS", "CONTRAINDICATIONS", "DRUG INTERACTIONS", "USE", "MOA"),
                rows(titles.findViewById(R.id.monograph_title)));

        Activity section = tap(titles, R.id.monograph_title, 9);
        assertEquals("Paracetamol", ((TextView) section.findViewById(R.id.mono_title)).getText().toString());
        assertEquals("MOA", ((TextView) section.findViewById(R.id.tv_mtitle)).getText().toString());
        assertEquals("blocks", ((TextView) section.findViewById(R.id.tv_mdisc)).getText().toString());

        // After the menu button is pressed, the title list and the detail list must both be on
        // screen at once.
        section.findViewById(R.id.btn_menu).performClick();
        assertTrue(section.findViewById(R.id.lv_titlesOnly).isShown());
        assertTrue(section.findViewById(R.id.lv_monodetailItems).isShown());
    }
}
