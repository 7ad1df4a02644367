/*
 * Shows the categories of one content section and opens the matching screen for a tapped category.
 * The starting intent's "index" extra, "1" to "6", picks both the Database query that fills the
 * list and the activity a tap starts. Each tap passes the tapped name as "cat". Journal categories
 * go to SubCategoryPage with index "2" for a further level. Both header buttons leave through
 * onBackPressed, which adds the close animation.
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

public class CategoryPage extends Activity implements View.OnClickListener {

	ImageView btn_rnd_back, btn_rnd_frwd;
	ArrayList<String> catList;
	ListView lv_all_Categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_page);
		new Animation(this).animateOpen();
		initComps();
	}

	private void initComps() {
		catList = new ArrayList<String>();
		btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
		btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
		btn_rnd_back.setOnClickListener(this);
		btn_rnd_frwd.setOnClickListener(this);
		// The list is cleared and then replaced below, so only a database result reaches the
		// adapter; an index outside "1" to "6" leaves it empty.
		catList.clear();
		lv_all_Categories = (ListView) findViewById(R.id.lv_all_Categories);

		// getStringExtra returns null when the extra is missing, and equals on null throws, so
		// every caller must supply "index".
		if (getIntent().getStringExtra("index").equals("1")) {
			catList = new Database(this).getEbookCategories();
		} else if (getIntent().getStringExtra("index").equals("2")) {
			catList = new Database(this).getJournelCategories();
		} else if (getIntent().getStringExtra("index").equals("3")) {
			catList = new Database(this).getFdaCategories();
		} else if (getIntent().getStringExtra("index").equals("4")) {
			catList = new Database(this).getMedscapeCategories();
		} else if (getIntent().getStringExtra("index").equals("5")) {
			catList = new Database(this).getNewsCategories();
		} else if (getIntent().getStringExtra("index").equals("6")) {
			catList = new Database(this).getPresentationCategories();
		}
		lv_all_Categories.setAdapter(new CategoryAdapter(this, catList));
		lv_all_Categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is read from the intent again on each tap, so the branch taken matches
				// the query that filled the list.
				if (getIntent().getStringExtra("index").equals("1")) {
					Intent mi = new Intent(CategoryPage.this, E_books.class);
					mi.putExtra("cat", catList.get(position));
					startActivity(mi);
				} else if (getIntent().getStringExtra("index").equals("2")) {
					Intent ji = new Intent(CategoryPage.this, SubCategoryPage.class);
					ji.putExtra("index","2");
					ji.putExtra("cat", catList.get(position));
					startActivity(ji);
				} else if (getIntent().getStringExtra("index").equals("3")) {
					// Sections "3" and "4" share FDA_Updates and differ only in the "whatIs"
					// extra.
					Intent i = new Intent(CategoryPage.this, FDA_Updates.class);
					i.putExtra("whatIs","fda");
					i.putExtra("cat", catList.get(position));
					startActivity(i);
				} else if (getIntent().getStringExtra("index").equals("4")) {
					Intent mi = new Intent(CategoryPage.this, FDA_Updates.class);
					mi.putExtra("whatIs","medscape");
					mi.putExtra("cat", catList.get(position));
					startActivity(mi);
				} else if (getIntent().getStringExtra("index").equals("5")) {
					Intent mi = new Intent(CategoryPage.this, ActoNewsFeeds.class);
					mi.putExtra("cat", catList.get(position));
					startActivity(mi);
				} else if (getIntent().getStringExtra("index").equals("6")) {
					Intent mi = new Intent(CategoryPage.this, E_presentations.class);
					mi.putExtra("cat", catList.get(position));
					startActivity(mi);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rnd_back:
			onBackPressed();
			break;

		case R.id.btn_submit:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first, then the close animation, as on the other screens.
		super.onBackPressed();
		new Animation(this).animateClose();
	}
}
