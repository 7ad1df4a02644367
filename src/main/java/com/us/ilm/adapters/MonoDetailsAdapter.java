/*
 * Lists monograph sections as title and body pairs in the order given to the constructor, with no
 * filtering.
 */
package com.us.ilm.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.us.ilm.R;
import com.us.ilm.models.MonograpggDetailBean;

import java.util.ArrayList;

public class MonoDetailsAdapter extends BaseAdapter {
    Context context;
    ArrayList<MonograpggDetailBean> monoDetail;

    public MonoDetailsAdapter(Context context,
                              ArrayList<MonograpggDetailBean> monoDetail) {
        super();
        this.context = context;
        this.monoDetail = monoDetail;
    }

    @Override
    public int getCount() {

        // The row count is the size of the list passed in, since this adapter never replaces it.
        return monoDetail.size();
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
        View vi = mInflater.inflate(R.layout.row_monodetails, null);
        TextView tvTitle = (TextView) vi.findViewById(R.id.tv_mtitle);
        TextView tvDescription = (TextView) vi.findViewById(R.id.tv_mdisc);
        // The title is upper-cased for display, so a section titled "drug interactions" shows as
        // "DRUG INTERACTIONS".
        tvTitle.setText(monoDetail.get(position).getTitle().toUpperCase());
        // The description is parsed as HTML, so its tags render as styled text instead of showing
        // as raw markup.
        tvDescription.setText(Html.fromHtml(monoDetail.get(position)
                .getDiscription()));
        return vi;
    }

}
