/*
 * Lists the news items of one category and lets the user narrow them by typing. The category comes
 * from the "cat" extra of the starting intent, and the items are read from the local database.
 * onCreate plays the open animation, then initComps wires the views. Each text change runs the
 * adapter's filter, which decides what the list shows. A tap sends that item's title, content and
 * category to NewsDetails, and both header buttons leave through onBackPressed.
 */
package com.us.ilm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.us.ilm.adapters.NewsFeedAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.NewsBean;
import com.us.ilm.utils.Animation;

import java.util.ArrayList;

public class ActoNewsFeeds extends Activity implements View.OnClickListener {

	ImageView btn_rnd_back,btn_rnd_frwd;
	EditText tv_search;
	ListView lv_allNewsFeeds;
	NewsFeedAdapter adapter;
	ArrayList<NewsBean> nbList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acto_news_feeds);
		new Animation(this).animateOpen();
		initComps();
	}

	private void initComps() {
		btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
		btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
		tv_search = (EditText) findViewById(R.id.tv_search);
		lv_allNewsFeeds = (ListView) findViewById(R.id.lv_allNewsFeeds);
		// CategoryPage supplies "cat" when its index is "5"; the same list object is handed to the
		// adapter.
		nbList = new Database(this).getAllNews(getIntent().getStringExtra("cat"));
		adapter = new NewsFeedAdapter(this, nbList);
		lv_allNewsFeeds.setAdapter(adapter);

		btn_rnd_back.setOnClickListener(this);
		btn_rnd_frwd.setOnClickListener(this);
		
		lv_allNewsFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(ActoNewsFeeds.this,NewsDetails.class);
				i.putExtra("maintitle","Northwind News Updates");
				// Position indexes the list the adapter shows, which a search narrows.
				i.putExtra("title", adapter.newsList.get(position).getTitle());
				i.putExtra("content", adapter.newsList.get(position).getContent());
 				i.putExtra("category", adapter.newsList.get(position).getCategory());
				startActivity(i);
			}
		});
		tv_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Runs on every keystroke, so the shown list, and the positions onItemClick
				// receives, always follow the latest text.
				adapter.getFilter().filter(s);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {	}
			@Override
			public void afterTextChanged(Editable s) { }
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both header buttons close the screen the same way.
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
		super.onBackPressed();
		// Runs after the default back handling, so leaving by a button or by the back key plays
		// the same close animation.
		new Animation(this).animateClose();
	}
}
