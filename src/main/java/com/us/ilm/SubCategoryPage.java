/*
 * Shows a list of category names chosen by the "index" extra, then opens the matching screen for
 * the tapped name. Index "1" uses e-book categories and opens E_books. "2" uses journal
 * subcategories of the "cat" extra, "3" uses FDA categories and "4" uses Medscape categories;
 * these three open FDA_Updates with a "whatIs" tag. "5" uses news categories and opens
 * ActoNewsFeeds, and "6" uses presentation categories and opens E_presentations. Loading and click
 * handling test the same extra in the same order, so a row position always refers to the list that
 * was loaded.
 */
package com.us.ilm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.us.ilm.adapters.CategoryAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.utils.Animation;

import java.util.ArrayList;

public class SubCategoryPage extends Activity implements View.OnClickListener {
    ImageView btn_rnd_back, btn_rnd_frwd;
    ListView lv_all_Categories;
    ArrayList<String> catList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_page);
        new Animation(SubCategoryPage.this).animateOpen();
        initComps();
    }

    private void initComps() {
        catList = new ArrayList<String>();
        btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
        btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
        btn_rnd_back.setOnClickListener(this);
        btn_rnd_frwd.setOnClickListener(this);
        lv_all_Categories = (ListView) findViewById(R.id.lv_all_Categories);

        // The launching intent must carry "index", compared as an exact string: "1" matches, but "
        // 1" or "01" matches no branch.
        if (getIntent().getStringExtra("index").equals("1")) {
            catList = new Database(SubCategoryPage.this).getEbookCategories();
        } else if (getIntent().getStringExtra("index").equals("2")) {
            // Journals are two-level: the parent category from the "cat" extra selects which
            // subcategories are read.
            catList = new Database(SubCategoryPage.this).getJournelSubCategories(getIntent().getStringExtra("cat"));
        } else if (getIntent().getStringExtra("index").equals("3")) {
            catList = new Database(SubCategoryPage.this).getFdaCategories();
        } else if (getIntent().getStringExtra("index").equals("4")) {
            catList = new Database(SubCategoryPage.this).getMedscapeCategories();
        } else if (getIntent().getStringExtra("index").equals("5")) {
            catList = new Database(SubCategoryPage.this).getNewsCategories();
        } else if (getIntent().getStringExtra("index").equals("6")) {
            catList = new Database(SubCategoryPage.this).getPresentationCategories();
        }
        // With an index outside "1" to "6", catList stays the empty list created above, and the
        // screen shows no rows.
        lv_all_Categories.setAdapter(new CategoryAdapter(this, catList));

        lv_all_Categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                if (getIntent().getStringExtra("index").equals("1")) {
                    Intent i = new Intent(SubCategoryPage.this, E_books.class);
                    i.putExtra("cat", catList.get(position));
                    startActivity(i);
                } else if (getIntent().getStringExtra("index").equals("2")) {
                    // Journal rows pass both the parent "cat" and the tapped "subcat", while the
                    // FDA and Medscape branches pass only "cat". "whatIs" tells FDA_Updates which
                    // of the three sources it is showing.
                    Intent ji = new Intent(SubCategoryPage.this, FDA_Updates.class);
                    ji.putExtra("whatIs", "journel");
                    ji.putExtra("cat", getIntent().getStringExtra("cat"));
                    ji.putExtra("subcat", catList.get(position));
                    startActivity(ji);

                } else if (getIntent().getStringExtra("index").equals("3")) {
                    Intent i = new Intent(SubCategoryPage.this, FDA_Updates.class);
                    i.putExtra("whatIs", "fda");
                    i.putExtra("cat", catList.get(position));
                    startActivity(i);
                } else if (getIntent().getStringExtra("index").equals("4")) {
                    Intent mi = new Intent(SubCategoryPage.this, FDA_Updates.class);
                    mi.putExtra("whatIs", "medscape");
                    mi.putExtra("cat", catList.get(position));
                    startActivity(mi);
                } else if (getIntent().getStringExtra("index").equals("5")) {
                    Intent mi = new Intent(SubCategoryPage.this, ActoNewsFeeds.class);
                    mi.putExtra("cat", catList.get(position));
                    startActivity(mi);
                } else if (getIntent().getStringExtra("index").equals("6")) {
                    Intent mi = new Intent(SubCategoryPage.this, E_presentations.class);
                    mi.putExtra("cat", catList.get(position));
                    startActivity(mi);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back image and the forward image (id btn_submit) both run the same back handling.
        switch (v.getId()) {
            case R.id.btn_rnd_back:
                onBackPressed();

                break;
            case R.id.btn_submit:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which has already started finishing the Activity.
        new Animation(SubCategoryPage.this).animateClose();
    }
}
