/*
 * Shows news items as a searchable list of titles, one row each, built from the news feed row
 * layout. newsList is what getCount and getView read, and allNewsList stays the full set.
 * ValueFilter keeps items whose title contains the query, ignoring case, then swaps that sublist
 * into newsList and refreshes the view. A null or empty query restores every item.
 */
package com.us.ilm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.us.ilm.R;
import com.us.ilm.models.FdaNewsBean;

import java.util.ArrayList;

public class FDANewsAdapter extends BaseAdapter implements Filterable {
    Context context;
    public ArrayList<FdaNewsBean> newsList, allNewsList;
    ValueFilter valueFilter;

    public FDANewsAdapter(Context context, ArrayList<FdaNewsBean> newsList) {
        super();
        this.context = context;
        this.newsList = newsList;
        // allNewsList keeps the full list for every search; newsList holds what is shown.
        allNewsList = newsList;
    }

    @Override
    public int getCount() {
        // Counts only the shown list, so the count drops while a search is active.
        return newsList.size();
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
        // A new row is inflated on each call and convertView is not reused.
        View vi=mInflater.inflate(R.layout.row_news_feed, null);
        TextView tv_news_feed=(TextView) vi.findViewById(R.id.tv_news_feed);
        tv_news_feed.setText(newsList.get(position).getTitile());
        
        return vi;
    }

    @Override
    public Filter getFilter() {

        if (valueFilter == null) {
            // Created lazily and then reused, so every search goes through the same filter
            // instance.
            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    class ValueFilter extends Filter {

        FilterResults results = new FilterResults();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null && constraint.length() > 0) {

                ArrayList<FdaNewsBean> temp_filter = new ArrayList<FdaNewsBean>();
                // For example, the query "recall" keeps a title "Drug Recall Issued" because "drug
                // recall issued" contains "recall".
                for (int i = 0; i < allNewsList.size(); i++) {
                    if (allNewsList.get(i).getTitile().toLowerCase()
                            .contains(constraint.toString().toLowerCase()))
                        temp_filter.add(allNewsList.get(i));

                }

                results.count = temp_filter.size();
                results.values = temp_filter;
            } else {
                // Returns the full list object itself rather than a copy, so newsList again points
                // at allNewsList.
                results.count = allNewsList.size();
                results.values = allNewsList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Called on the UI thread once filtering is done. Replacing newsList and then
            // notifying makes the list show the new results.
            newsList = (ArrayList<FdaNewsBean>) results.values;
            notifyDataSetChanged();
        }

    }

}
