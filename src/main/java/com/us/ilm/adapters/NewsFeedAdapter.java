/*
 * Shows news feed entries as a searchable list of titles, one row each. newsList holds what
 * getCount and getView use, and allNewsList keeps the full set. ValueFilter picks entries whose
 * title contains the query, ignoring case, and swaps them into newsList before refreshing the
 * view. A null or empty query restores the whole list.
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
import com.us.ilm.models.NewsBean;

import java.util.ArrayList;

public class NewsFeedAdapter extends BaseAdapter implements Filterable {
    Context context;
    public ArrayList<NewsBean> newsList, allNewsList;
    ValueFilter valueFilter;

    public NewsFeedAdapter(Context context, ArrayList<NewsBean> newsList) {
        super();
        this.context = context;
        this.newsList = newsList;
        // allNewsList keeps the full list for searching; newsList holds what is shown.
        allNewsList = newsList;
    }

    @Override
    public int getCount() {
        // Reflects the filtered list, so the row count shrinks during a search.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused.
        View vi = mInflater.inflate(R.layout.row_news_feed, null);
        TextView tv_news_feed = (TextView) vi.findViewById(R.id.tv_news_feed);
        tv_news_feed.setText(newsList.get(position).getTitle());

        return vi;
    }

    @Override
    public Filter getFilter() {

        if (valueFilter == null) {
            // Created on first use and kept, so all searches share one filter and its results
            // object.
            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    class ValueFilter extends Filter {

        FilterResults results = new FilterResults();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null && constraint.length() > 0) {

                ArrayList<NewsBean> temp_filter = new ArrayList<NewsBean>();
                // For example, the query "Vaccine" keeps a title "New vaccine guidance" because
                // both lowercase to text containing "vaccine".
                for (int i = 0; i < allNewsList.size(); i++) {
                    if (allNewsList.get(i).getTitle().toLowerCase()
                            .contains(constraint.toString().toLowerCase()))
                        temp_filter.add(allNewsList.get(i));

                }

                results.count = temp_filter.size();
                results.values = temp_filter;
            } else {
                // The full list object itself is returned, so newsList and allNewsList point at
                // the same list again.
                results.count = allNewsList.size();
                results.values = allNewsList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Android calls this on the UI thread after performFiltering, and notifyDataSetChanged
            // makes the list redraw from the swapped list.
            newsList = (ArrayList<NewsBean>) results.values;
            notifyDataSetChanged();
        }

    }
}
