/*
 * Shows the headings of one e-book, chosen by the "id" extra, and opens the tapped heading's
 * paragraph and title in EbookDetail.
 */
package com.us.ilm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.us.ilm.adapters.MonographHeadingAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.Ebooks_data;

import java.util.ArrayList;

public class EbookActivity extends Activity {

	ArrayList<Ebooks_data> ebookDataList;
	ListView lv_ebook_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook);
		
		ebookDataList=new Database(EbookActivity.this).getEbookdata(getIntent().getStringExtra("id"));
	    lv_ebook_title=(ListView)findViewById(R.id.lv_ebook_title);
	    
	    
	    // Headings are copied in ebookDataList order, so a tapped row's position indexes the same
	    // entry in ebookDataList.
	    ArrayList<String> title=new ArrayList<String>();
	    for(int i=0;i<ebookDataList.size();i++){
	    	title.add(ebookDataList.get(i).getHeading());
	    }
	    lv_ebook_title.setAdapter(new MonographHeadingAdapter(EbookActivity.this, title));

	    lv_ebook_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent i=new Intent(EbookActivity.this, EbookDetail.class);
                // The paragraph and heading travel in the intent, so EbookDetail needs no database
                // lookup.
                i.putExtra("disc", ebookDataList.get(position).getParagraph());
                i.putExtra("title", ebookDataList.get(position).getHeading());
                startActivity(i);
            }
        });

	}

}
