/*
 * Lists the e-book topics of the category given in the "cat" extra, narrows them as the user types
 * in a search box, and opens a tapped topic in EbookActivity by its id. initComps reads the topics
 * from Database once, hands them to EbookAdapter, and wires the search and click listeners. Both
 * round buttons go back through onBackPressed, which adds the close animation.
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

import com.us.ilm.adapters.EbookAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.EBook_topics;
import com.us.ilm.utils.Animation;

import java.util.ArrayList;

public class E_books extends Activity implements View.OnClickListener {

    ImageView btn_rnd_back, btn_rnd_frwd;
    ListView lv_all_ebooks;
    ArrayList<EBook_topics> topicList;
    EbookAdapter adapter;
    EditText tv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_books);
        new Animation(E_books.this).animateOpen();
        initComps();
    }

    private void initComps() {
        btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
        btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
        lv_all_ebooks = (ListView) findViewById(R.id.lv_all_ebooks);

        tv_search = (EditText) findViewById(R.id.tv_search);

        // The topics are queried only once, here, and later search text filters the adapter rather
        // than running a new query.
        topicList = new Database(E_books.this).getAllEbookTopics(getIntent().getStringExtra("cat"));
        adapter = new EbookAdapter(E_books.this, topicList);
        lv_all_ebooks.setAdapter(adapter);
        btn_rnd_back.setOnClickListener(this);
        btn_rnd_frwd.setOnClickListener(this);

        lv_all_ebooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(E_books.this, EbookActivity.class);
                // Looks the tapped row up in the adapter's eb_topics rather than in topicList, so
                // the id sent depends on what the adapter holds once filtering has run.
                i.putExtra("id", adapter.eb_topics.get(position).getId());
                startActivity(i);
            }
        });

        tv_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke refilters with the whole current text, and an emptied box passes
                // an empty sequence.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one back action, and any other id is ignored.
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
        // super.onBackPressed() finishes the activity first, and animateClose is then called for
        // the exit transition.
        super.onBackPressed();
        new Animation(this).animateClose();
    }

}
