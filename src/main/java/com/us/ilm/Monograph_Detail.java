/*
 * Shows one monograph entry, chosen from AppData.sMonoBean by the "titile_index" extra, with its
 * upper-cased title and its description rendered as HTML. A drawer lists every entry twice: as
 * plain upper-cased headings and through MonoDetailsAdapter. Both lists are built from
 * AppData.sMonoBean in the same order, so tapping heading n closes the drawer and scrolls the
 * detail list to row n.
 */
package com.us.ilm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.us.ilm.adapters.MonoDetailsAdapter;
import com.us.ilm.utils.Animation;
import com.us.ilm.utils.AppData;

import java.util.ArrayList;

public class Monograph_Detail extends Activity {
    ListView lv_monodetailItems, lv_titlesOnly;
    ImageView btn_menu;
    DrawerLayout drawerLayout;
    TextView mono_title, tv_mtitle, tv_mdisc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monograph__detail);
        new Animation(Monograph_Detail.this).animateOpen();
        initComps();

    }

    private void initComps() {
        lv_monodetailItems = (ListView) findViewById(R.id.lv_monodetailItems);
        lv_titlesOnly = (ListView) findViewById(R.id.lv_titlesOnly);
        btn_menu = (ImageView) findViewById(R.id.btn_menu);
        tv_mtitle = (TextView) findViewById(R.id.tv_mtitle);
        tv_mdisc = (TextView) findViewById(R.id.tv_mdisc);
        // The index defaults to 0 when the extra is absent. In Java source, "\\n" is the regex \n,
        // which removes real newline characters before the title is parsed as HTML.
        String monoTitle = AppData.sMonoBean.get(getIntent().getIntExtra("titile_index", 0)).getTitle().toUpperCase()
                .replaceAll("\\n", "").replaceAll("\\r", "");

        tv_mtitle.setText(Html.fromHtml(monoTitle));

        // The first two replacements use the regex \\n, which matches a literal backslash followed
        // by n, so text stored as "a\nb" with a visible backslash becomes "ab". The last two
        // replacements remove real line breaks.
        String mono_dosc = AppData.sMonoBean.get(getIntent().getIntExtra("titile_index", 0)).getDiscription()
                .replaceAll("\\\\n", "").replaceAll("\\\\r", "")
                .replaceAll("\\n", "").replaceAll("\\r", "");

        tv_mdisc.setText(Html.fromHtml(mono_dosc));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The drawer and both lists start hidden; the menu button shows them and opens the drawer.
        drawerLayout.setVisibility(View.GONE);
        lv_monodetailItems.setVisibility(View.GONE);
        lv_titlesOnly.setVisibility(View.GONE);
        mono_title = (TextView) findViewById(R.id.mono_title);
        mono_title.setText(getIntent().getStringExtra("title"));
        btn_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer container is made visible before openDrawer, because it starts with
                // visibility GONE.
                drawerLayout.setVisibility(View.VISIBLE);
                lv_monodetailItems.setVisibility(View.VISIBLE);
                lv_titlesOnly.setVisibility(View.VISIBLE);
                drawerLayout.openDrawer(findViewById(R.id.cont));

            }
        });

        ArrayList<String> headings = new ArrayList<>();
        for (int i = 0; i < AppData.sMonoBean.size(); i++) {
            // The heading at index i comes from the bean at index i, which keeps positions aligned
            // with the detail adapter.
            headings.add(AppData.sMonoBean.get(i).getTitle().toUpperCase());
        }

        lv_titlesOnly.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, headings));
        lv_monodetailItems.setAdapter(new MonoDetailsAdapter(this, AppData.sMonoBean));

        lv_titlesOnly.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                drawerLayout.closeDrawers();
                // pos is valid for the detail list because both adapters have one row per entry of
                // AppData.sMonoBean.
                lv_monodetailItems.setSelection(pos);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new Animation(Monograph_Detail.this).animateClose();
    }

}
