/*
 * Lists the upper-cased titles of every entry in AppData.sMonoBean. Tapping a title opens
 * Monograph_Detail with that row's position as "titile_index", and forwards this screen's own
 * "title" extra unchanged.
 */
package com.us.ilm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.us.ilm.adapters.MonographHeadingAdapter;
import com.us.ilm.utils.Animation;
import com.us.ilm.utils.AppData;

import java.util.ArrayList;

public class Monograph_TitleScreen extends Activity {
    ListView monograph_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monograph__title_screen);
        new Animation(Monograph_TitleScreen.this).animateOpen();
        monograph_title = (ListView) findViewById(R.id.monograph_title);

        ArrayList<String> headings = new ArrayList<>();
        for (int i = 0; i < AppData.sMonoBean.size(); i++) {
            headings.add(AppData.sMonoBean.get(i).getTitle().toUpperCase());
        }

        monograph_title.setAdapter(new MonographHeadingAdapter(this, headings));
        monograph_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Intent i = new Intent(Monograph_TitleScreen.this, Monograph_Detail.class);
                // The position doubles as an index into AppData.sMonoBean, because the headings
                // are added in the list's order.
                i.putExtra("titile_index", position);
                i.putExtra("title", getIntent().getStringExtra("title"));
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new Animation(Monograph_TitleScreen.this).animateClose();
    }
}
