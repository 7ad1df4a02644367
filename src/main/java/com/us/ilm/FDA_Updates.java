/*
 * Lists news or journal items for one category, taking the source from the "whatIs" extra: "fda",
 * "medscape" or "journel". Each source is read from Database into the same FdaNewsBean list and
 * sets its own header label. A search box filters the adapter as the user types. Tapping a row
 * sends its title, description and category, plus a section title and the journal subcategory, to
 * NewsDetails. Both round buttons go back with the close animation.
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
import android.widget.TextView;

import com.us.ilm.adapters.FDANewsAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.FdaNewsBean;
import com.us.ilm.models.MedscapeNewsBean;
import com.us.ilm.utils.Animation;

import java.util.ArrayList;

public class FDA_Updates extends Activity implements View.OnClickListener {
    ImageView btn_rnd_back, btn_rnd_frwd;
    ArrayList<FdaNewsBean> fdanewsList;
    ListView lv_fdaNews;
    FDANewsAdapter adapter;
    ArrayList<MedscapeNewsBean> medscapenewsList;
    String whatIs, cat, subcate;
    TextView newsType;

    EditText tv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fda__updates);
        new Animation(FDA_Updates.this).animateOpen();
        initComps();
    }

    private void initComps() {
        btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
        btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
        newsType = (TextView) findViewById(R.id.newsType);
        // whatIs is kept in a field because the click handler checks it again to choose the
        // section title.
        whatIs = getIntent().getStringExtra("whatIs");
        tv_search = (EditText) findViewById(R.id.tv_search);
        cat = getIntent().getStringExtra("cat");
        // equals is called on the extra itself, so "whatIs" must be set, and only these three
        // values load a list.
        if (whatIs.equals("fda")) {
            fdanewsList = new Database(FDA_Updates.this).getFdaNews(cat);
            newsType.setText("FDA Updates");
        } else if (whatIs.equals("medscape")) {
            newsType.setText("Medscape Updates");
            fdanewsList = new Database(FDA_Updates.this).getMedscapeNews(cat);
        } else if(whatIs.equals("journel")){
            newsType.setText("E Journals");
            subcate = getIntent().getStringExtra("subcat");
            fdanewsList = new Database(FDA_Updates.this).getJournels(cat,subcate);
        }
        lv_fdaNews = (ListView) findViewById(R.id.lv_fdaNews);
        adapter = new FDANewsAdapter(this, fdanewsList);
        lv_fdaNews.setAdapter(adapter);
        btn_rnd_back.setOnClickListener(this);
        btn_rnd_frwd.setOnClickListener(this);

        lv_fdaNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent i = new Intent(FDA_Updates.this, NewsDetails.class);
                if (whatIs.equals("fda")) {
                    i.putExtra("maintitle", "FDA Updates");
                } else if (whatIs.equals("medscape")) {
                    i.putExtra("maintitle", "Medscape Updates");
                } else if (whatIs.equals("journel")) {
                    i.putExtra("maintitle", "E Journels");
                }

                // Row data comes from the adapter's newsList rather than fdanewsList, so the
                // detail reflects what the adapter holds after search filtering.
                i.putExtra("title", adapter.newsList.get(position).getTitile());
                i.putExtra("content", adapter.newsList.get(position).getDescription());
                i.putExtra("category", adapter.newsList.get(position).getCategory());
                // subcate is set only in the "journel" branch, so for FDA and Medscape rows this
                // extra is null.
                i.putExtra("subcategory", subcate);
                startActivity(i);
            }
        });
        tv_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each text change refilters with the full current text.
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
        // Both buttons share one back action.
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
        // super.onBackPressed() finishes the activity before the exit animation is called.
        super.onBackPressed();
        new Animation(this).animateClose();
    }

}
