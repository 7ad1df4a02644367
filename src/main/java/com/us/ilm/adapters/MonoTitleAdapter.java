/*
 * Shows monograph topics in a searchable list. Tapping a row gathers that monograph's sections
 * into the static AppData.sMonoBean and opens Monograph_TitleScreen with the topic as the "title"
 * extra. ValueFilter matches the query against each topic in allMonoList, ignoring case, and swaps
 * the matches into monoList. getView and the click handler both read monoList, so what a row shows
 * and what a tap opens come from the current filtered list.
 */
package com.us.ilm.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.us.ilm.Monograph_TitleScreen;
import com.us.ilm.R;
import com.us.ilm.models.MonograpggDetailBean;
import com.us.ilm.models.MonographBean;
import com.us.ilm.utils.AppData;

import java.util.ArrayList;

public class MonoTitleAdapter extends BaseAdapter implements Filterable {
    Context context;
    ArrayList<MonographBean> monoList, allMonoList;
    ValueFilter valueFilter;

    public MonoTitleAdapter(Context context, ArrayList<MonographBean> monoList) {
        super();
        this.context = context;
        this.monoList = monoList;
        // allMonoList keeps the full list; monoList is what is shown and is replaced by each
        // filter result.
        allMonoList = monoList;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, so the view shows only the current matches.
        return monoList.size();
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
        // A new row is inflated on each call and convertView is not reused.
        View vi = mInflater.inflate(R.layout.row_mono_title, null);
        TextView tv_monoTitle = (TextView) vi.findViewById(R.id.tv_monoTitle);
        tv_monoTitle.setText(monoList.get(position).getTopic());

        // The whole row takes the tap, not only its text.
        vi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The bean is read from monoList at tap time, at the position this row was built
                // for.
                MonographBean mb = monoList.get(position);
                // A new list replaces AppData.sMonoBean on every tap, so it holds only the last
                // tapped monograph's sections. There are ten, in a fixed order from dosing to moa,
                // and each pairs a lowercase title with the bean's matching text.
                AppData.sMonoBean = new ArrayList<MonograpggDetailBean>();
                AppData.sMonoBean.add(new MonograpggDetailBean("dosing", mb
                        .getDosing()));
                AppData.sMonoBean.add(new MonograpggDetailBean(
                        "pregnancy risk factor", mb.getPregnancy_risk_factor()));
                AppData.sMonoBean.add(new MonograpggDetailBean(
                        "dosing pediatric", mb.getDosing_pediatric()));
                AppData.sMonoBean.add(new MonograpggDetailBean("administration",
                        mb.getAdministration()));
                AppData.sMonoBean.add(new MonograpggDetailBean("pharmacodynamics", mb
                        .getPharmacodynamics()));
                AppData.sMonoBean.add(new MonograpggDetailBean(
                        "adverse reactions", mb.getAdverse_reactions()));
                AppData.sMonoBean.add(new MonograpggDetailBean(
                        "contraindications", mb.getContraindications()));
                AppData.sMonoBean.add(new MonograpggDetailBean(
                        "drug interactions", mb.getDrug_interactions()));
                AppData.sMonoBean.add(new MonograpggDetailBean("use", mb
                        .getUse()));
                AppData.sMonoBean.add(new MonograpggDetailBean("moa", mb
                        .getMoa()));

                // AppData.sMonoBean is filled before the activity starts. Only the topic goes into
                // the intent, and the sections are passed through the static field.
                Intent i = new Intent(context, Monograph_TitleScreen.class);
                i.putExtra("title", mb.getTopic());
                context.startActivity(i);
            }
        });
        return vi;
    }

    @Override
    public Filter getFilter() {

        // Built once on first request and reused for every later search.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    class ValueFilter extends Filter {

        FilterResults results = new FilterResults();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null && constraint.length() > 0) {

                ArrayList<MonographBean> fmonoList = new ArrayList<MonographBean>();
                // For example, the query "AMO" keeps a topic "Amoxicillin" because both are
                // lowercased before the contains check.
                for (int i = 0; i < allMonoList.size(); i++) {
                    if (allMonoList.get(i).getTopic().toLowerCase()
                            .contains(constraint.toString().toLowerCase()))
                        fmonoList.add(allMonoList.get(i));

                }

                results.count = fmonoList.size();
                results.values = fmonoList;
            } else {
                // A null or empty query returns the full list object itself, so monoList and
                // allMonoList become the same list again.
                results.count = allMonoList.size();
                results.values = allMonoList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread after filtering, and notifyDataSetChanged redraws the rows
            // from the new list.
            monoList = (ArrayList<MonographBean>) results.values;
            notifyDataSetChanged();
        }

    }
}
