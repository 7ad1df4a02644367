/*
 * Shows a list with one row per brand, each with its name, company, generic, group, pack size, tp
 * and rp values, plus a share button. The constructor also sets up the shared ImageLoader with
 * memory and disk caching. Search runs through ValueFilter. performFiltering builds a matching
 * sublist from allBrandList, and the static AppData.filterIndex picks which field it matches.
 * publishResults then puts that sublist into brandList, which getCount and getView read. The
 * filter reads AppData.filterIndex on every pass, so a change to it only takes effect on the next
 * filter call.
 */
package com.us.ilm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.us.ilm.R;
import com.us.ilm.models.BrandBean;
import com.us.ilm.utils.AppData;
import com.us.ilm.utils.ShareData;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter implements Filterable {
    Context context;
    // allBrandList holds the full list that every filter pass searches
    public ArrayList<BrandBean> brandList, allBrandList;
    /**
     * Created on the first getFilter call and reused after that, so one filter and its results
     * object serve every search.
     */
    ValueFilter valueFilter;

    public BrandAdapter(Context context, ArrayList<BrandBean> brandList) {
        this.context = context;
        this.brandList = brandList;
        // Both fields start as the same list; filtering later replaces only brandList, so
        // allBrandList keeps every brand and each search starts from the whole set.
        allBrandList = brandList;

        // Makes memory and disk caching the default for every display call that passes no options
        // of its own.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).defaultDisplayImageOptions(options).build();
        // Each new adapter calls init on the app-wide ImageLoader singleton with this
        // configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public int getCount() {
        // Counts the shown list, so after a search the list view sees only the matching brands.
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no view state
        // carries over from another position.
        View vi = mInflater.inflate(R.layout.row_brand_list, null);
        TextView name = (TextView) vi.findViewById(R.id.tv_bname);
        TextView company = (TextView) vi.findViewById(R.id.tv_bCompany);
        TextView generic = (TextView) vi.findViewById(R.id.tv_bGeneric);
        ImageView btn_share = (ImageView) vi.findViewById(R.id.btn_share);
        TextView tv_bPacketSize = (TextView) vi
                .findViewById(R.id.tv_bPacketSize);
        TextView tv_btheripatic = (TextView) vi
                .findViewById(R.id.tv_btheripatic);
        TextView tp = (TextView) vi.findViewById(R.id.tv_btp);
        TextView rp = (TextView) vi.findViewById(R.id.tv_brp);
        // Held final so the share listener below keeps this row's bean. A tap shares the brand the
        // row was built for, even if a later filter replaces brandList.
        final BrandBean bb = brandList.get(position);
        name.setText(bb.getName());
        company.setText("Company : " + bb.getCompany());
        generic.setText("Generic : " + bb.getGeneric());
        tp.setText("TP : " + bb.getTp());
        rp.setText("CP : " + bb.getRp());
        tv_btheripatic.setText("Group : " + bb.getTheripatic_group());
        tv_bPacketSize.setText("Pack Size : " + bb.getPack_size());
        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared text lists the row's fields one per line but leaves out the group
                // line. ShareData gets "Brand" as its first argument and the adapter's context as
                // its last.
                ShareData sd = new ShareData("Brand", "Name : "
                        + bb.getName() + "\n" + "Company : " + bb.getCompany()
                        + "\n" + "Generic : " + bb.getGeneric() + "\n" + "TP : "
                        + bb.getTp() + "\n" + "CP : " + bb.getRp() + "\n"
                        + "Pack Size : " + bb.getPack_size(), context);
                sd.shareTextUrl("");
            }
        });

        return vi;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null)
            valueFilter = new ValueFilter();

        return valueFilter;
    }

    class ValueFilter extends Filter {
        FilterResults results = new FilterResults();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null or empty query skips all matching and hands back the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<BrandBean> fBrandList = new ArrayList<BrandBean>();
                // AppData.filterIndex picks the field: 0 is name, 1 company, 2 generic and 3
                // theripatic group. Any other value leaves fBrandList empty, so no rows are shown.
                // Matching ignores case and finds the query anywhere in the field. For example,
                // with index 0 and the query "Ab", a brand named "CAB-20" is kept because "cab-20"
                // contains "ab".
                if (AppData.filterIndex == 0) {
                    for (int i = 0; i < allBrandList.size(); i++) {
                        if (allBrandList.get(i).getName().toLowerCase()
                                .contains(constraint.toString().toLowerCase()))
                            fBrandList.add(allBrandList.get(i));
                    }
                } else if (AppData.filterIndex == 1) {
                    for (int i = 0; i < allBrandList.size(); i++) {
                        if (allBrandList.get(i).getCompany()
                                .toLowerCase()
                                .contains(constraint.toString().toLowerCase()))
                            fBrandList.add(allBrandList.get(i));
                    }
                } else if (AppData.filterIndex == 2) {
                    for (int i = 0; i < allBrandList.size(); i++) {
                        if (allBrandList.get(i).getGeneric()
                                .toLowerCase()
                                .contains(constraint.toString().toLowerCase()))
                            fBrandList.add(allBrandList.get(i));
                    }
                } else if (AppData.filterIndex == 3) {
                    for (int i = 0; i < allBrandList.size(); i++) {
                        if (allBrandList.get(i).getTheripatic_group()
                                .toLowerCase()
                                .contains(constraint.toString().toLowerCase()))
                            fBrandList.add(allBrandList.get(i));
                    }
                }
                // Each pass writes into the one results object held by this filter rather than
                // creating a new one.
                results.count = fBrandList.size();
                results.values = fBrandList;
            } else {
                // The full list itself is passed on, not a copy, so brandList and
                // allBrandList become the same object again.
                results.count = allBrandList.size();
                results.values = allBrandList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Android runs this on the UI thread after performFiltering returns. Swapping
            // brandList before notifyDataSetChanged makes the list redraw from the new data.
            brandList = (ArrayList<BrandBean>) results.values;
            notifyDataSetChanged();
        }
    }
}
