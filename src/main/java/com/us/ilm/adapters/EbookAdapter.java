/*
 * Shows e-book topics as a searchable list with one text row per topic. getView reads eb_topics.
 * ValueFilter compares the query with every topic in all_eb_topics, ignoring case and matching
 * anywhere in the text, then puts the matching sublist into eb_topics and refreshes the view. An
 * empty or null query brings back the full list.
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
import com.us.ilm.models.EBook_topics;

import java.util.ArrayList;

public class EbookAdapter extends BaseAdapter implements Filterable {
    Context context;
    public ArrayList<EBook_topics> eb_topics, all_eb_topics;
    ValueFilter valueFilter;

    public EbookAdapter(Context context, ArrayList<EBook_topics> eb_topics) {
        super();
        this.context = context;
        this.eb_topics = eb_topics;
        // all_eb_topics always keeps the original list; only eb_topics is replaced when a
        // filter publishes.
        all_eb_topics = eb_topics;

    }

    @Override
    public int getCount() {
        // Reflects the current filtered list, not the full one.
        return eb_topics.size();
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
        // Uses the news feed row layout. A new row is inflated each time and convertView is not
        // reused.
        View vi = mInflater.inflate(R.layout.row_news_feed, null);
        TextView tv = (TextView) vi.findViewById(R.id.tv_news_feed);
        tv.setText(eb_topics.get(position).getTopic());

        return vi;
    }

    @Override
    public Filter getFilter() {

        if (valueFilter == null) {
            // Made once and kept, so repeated getFilter calls share one filter and its results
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

                ArrayList<EBook_topics> temp_filter = new ArrayList<EBook_topics>();
                // For example, the query "Card" keeps a topic "Cardiology Basics", because both
                // are lowercased before the contains check.
                for (int i = 0; i < all_eb_topics.size(); i++) {
                    if (all_eb_topics.get(i).getTopic().toLowerCase()
                            .contains(constraint.toString().toLowerCase()))
                        temp_filter.add(all_eb_topics.get(i));

                }

                results.count = temp_filter.size();
                results.values = temp_filter;
            } else {
                // Hands back the full list object itself, so eb_topics and all_eb_topics become
                // the same list again.
                results.count = all_eb_topics.size();
                results.values = all_eb_topics;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread after filtering, and notifyDataSetChanged redraws the list
            // from the swapped-in data.
            eb_topics = (ArrayList<EBook_topics>) results.values;
            notifyDataSetChanged();
        }

    }

}
