/*
 * Shows a list of strings as rows, each inflated from the row_news_feed layout with its string
 * placed in the tv_news_feed text view. The row count is the size of the list, and CategoryAdapter
 * and PresentationAdapter both hand their rows to it.
 */
package com.us.ilm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.us.ilm.R;

import java.util.ArrayList;

/**
 * Adapter that shows one row per string.
 */
public class MonographHeadingAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is kept by reference, not copied, so changes to it show once notifyDataSetChanged
     * is called.
     */
    ArrayList<String> headings;

    public MonographHeadingAdapter(Context context, ArrayList<String> headings) {
        super();
        this.context = context;
        this.headings = headings;
    }

    @Override
    public int getCount() {
        return headings.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.row_news_feed, null);
        TextView tv = (TextView) vi.findViewById(R.id.tv_news_feed);
        tv.setText(headings.get(position));
        return vi;
    }

}
